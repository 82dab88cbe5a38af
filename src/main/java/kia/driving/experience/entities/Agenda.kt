/*
 * Parses an agenda from JSON into an arrival part and a departure part, each an AgendaDetail with
 * a date and a plan list. Nested objects are passed along as strings and parsed again at each
 * level. mapInfo builds one Agenda per array element, the constructor pulls out the arrival and
 * departure strings, and AgendaDetail hands its plan string to AgendaListData.mapInfo.
 */
package kia.driving.experience.entities

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Agenda : Serializable {


    var arrival: AgendaDetail? = null
    var departure: AgendaDetail? = null

    constructor(json: String) {

        val obj = JSONObject(json)

        // optString gives an empty string for a missing key, and parsing that string in
        // AgendaDetail throws JSONException.
        val arrivalDetail = obj.optString("arrival")
        arrival = Agenda.AgendaDetail(arrivalDetail)

        val departureDetail = obj.optString("departure")
        departure = Agenda.AgendaDetail(departureDetail)
    }

    class AgendaDetail(json: String) : Serializable {
        var date = ""
        var plan: ArrayList<AgendaListData> = ArrayList()

        init {
            val obj = JSONObject(json)
            date = obj.optString("date", "")
            val planString = obj.optString("plan")
            plan = AgendaListData.mapInfo(planString)
        }
    }

    companion object {

        @Throws(JSONException::class)
        fun mapInfo(arrayString: String): ArrayList<Agenda> {
            val jArray = JSONArray(arrayString)
            val mlist = ArrayList<Agenda>()
            for (i in 0..jArray.length() - 1) {
                val json = jArray.optJSONObject(i).toString()
                mlist.add(Agenda(json))
            }
            return mlist
        }
    }
}
