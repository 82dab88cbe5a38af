/*
 * Parses agenda plan items from JSON. mapInfo walks an array string, turns each element back into
 * a string and builds one AgendaListData from it, reading the title, start time, end time and
 * description.
 */
package kia.driving.experience.entities

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AgendaListData : Serializable {


    var title = ""
    var startTime = ""
    var endTime = ""
    var description = ""

    constructor(){}

    @Throws(JSONException::class)
    constructor(json: String) {

        val obj = JSONObject(json)

        // A missing key leaves the field as an empty string instead of failing.
        title = obj.optString("title", "")
        startTime = obj.optString("start_time", "")
        endTime = obj.optString("end_time", "")
        description = obj.optString("description", "")

    }

    companion object {

        fun mapInfo(arrayString: String): ArrayList<AgendaListData> {
            val jArray = JSONArray(arrayString)
            val mlist = ArrayList<AgendaListData>()
            for (i in 0..jArray.length() - 1) {
                val json = jArray.optJSONObject(i).toString()
                mlist.add(AgendaListData(json))
            }
            return mlist
        }
    }
}
