/*
 * Represents a named map location whose coordinates are kept as unparsed strings, built either
 * from JSON or directly from three strings; mapInfo parses a JSON array string into points in
 * array order.
 */
package kia.driving.experience.entities

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

class MapPoints() : Serializable {

    var latitude = ""
    var longitude = ""
    var title = ""

    constructor(json: String) : this() {
        val jsonObj = JSONObject(json)
        latitude = jsonObj.optString("lat", "")
        // Longitude comes from the key long, not lng as in DiscoverItem.
        longitude = jsonObj.optString("long", "")
        title = jsonObj.optString("title", "")
    }

    constructor(title: String, lat: String, lng: String) : this() {
        this.title = title
        this.latitude = lat
        this.longitude = lng
    }

    companion object {

        fun mapInfo(arrayString: String): ArrayList<MapPoints> {
            val array = JSONArray(arrayString)
            val list = ArrayList<MapPoints>()
            for (i in 0 until array.length()) {
                val s = array.optJSONObject(i).toString()
                list.add(MapPoints(s))
            }
            return list
        }
    }
}
