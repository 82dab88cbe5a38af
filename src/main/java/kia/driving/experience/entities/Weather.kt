/*
 * Builds forecast entries from JSON: mapInfo walks a JSON array string and hands each element
 * object to the constructor, which copies its values as unparsed strings.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

class Weather(json: JSONObject) : Serializable {
    var high: String = ""
    var low: String = ""
    var temp: String = ""
    var date: String = ""
    var code: String = ""

    /**
     * Keys map as maxTempC to high, minTempC to low, avgTempC to temp, validTime to date and icon
     * to code; absent keys give empty strings.
     */
    init {
        high = json.optString("maxTempC", "")
        low = json.optString("minTempC", "")
        date = json.optString("validTime", "")
        code = json.optString("icon", "")
        temp = json.optString("avgTempC", "")
    }

    companion object {
        fun mapInfo(arrayString: String): ArrayList<Weather> {
            val array = JSONArray(arrayString)
            val list = arrayListOf<Weather>()
            val length = array.length()
            for (i in 0 until length) {
                val mapObject = array.optJSONObject(i)
                val model = Weather(mapObject)
                list.add(model)
            }
            return list
        }
    }

}
