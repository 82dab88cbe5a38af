/*
 * Holds one titled text block of a discover entry, filled from a JSON object with each missing
 * field left as an empty string; the companion mapInfo parses a JSON array string into such blocks
 * in array order.
 */
package kia.driving.experience.entities

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

class DiscoverItemDetail() : Serializable {

    var title = ""
    var text = ""
    var time = ""
    var type = ""

    constructor(json: String) : this() {
        val jsonObj = JSONObject(json)
        time = jsonObj.optString("time", "")
        text = jsonObj.optString("text", "")
        title = jsonObj.optString("title", "")
        type = jsonObj.optString("type", "")
    }

    companion object {
        /**
         * Known values of type; the food kind is stored as the string menu.
         */
        var TYPE_INFO = "info"
        var TYPE_SUMMARY = "summary"
        var TYPE_FOOD = "menu"

        fun mapInfo(arrayString: String): ArrayList<DiscoverItemDetail> {
            val array = JSONArray(arrayString)
            val list = ArrayList<DiscoverItemDetail>()
            for (i in 0 until array.length()) {
                val s = array.optJSONObject(i).toString()
                list.add(DiscoverItemDetail(s))
            }
            return list
        }
    }
}
