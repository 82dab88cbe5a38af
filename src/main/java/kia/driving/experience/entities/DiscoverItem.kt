/*
 * Builds a serializable content entry from one JSON object, copying scalar fields with
 * empty-string or -1 defaults. Nested arrays go to the mapInfo parsers of DiscoverItemDetail and
 * MapPoints. The companion mapInfo turns a JSON array string into a list by handing each element's
 * text to the string constructor. Nested values pass between parsers as JSON text, so each level
 * re-parses its own slice.
 */
package kia.driving.experience.entities

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

class DiscoverItem() : Serializable {

    /**
     * Stays -1 when the JSON has no usable integer id.
     */
    var id = -1

    var title = ""
    var subTitle = ""
    var type = ""
    var cover = ""
    var menuIcon = ""
    var map_img = ""
    /**
     * Coordinates stay as the raw strings from the keys lat and lng and are not parsed as numbers.
     */
    var lat = ""
    var lng = ""
    var photos = ArrayList<String>()
    var details = ArrayList<DiscoverItemDetail>()
    var points = ArrayList<MapPoints>()
    var polyLine = ""
    var center : MapPoints? = null

    constructor(json: String) : this() {
        val jsonObj = JSONObject(json)
        id = jsonObj.optInt("id", -1)
        title = jsonObj.optString("title", "")
        subTitle = jsonObj.optString("sub_title", "")
        type = jsonObj.optString("type", "")
        cover = jsonObj.optString("cover", "")
        menuIcon = jsonObj.optString("menu_icon", "")
        map_img = jsonObj.optString("map_img", "")
        lat = jsonObj.optString("lat", "")
        lng = jsonObj.optString("lng", "")
        polyLine = jsonObj.optString("poly_line", "")

        val array = jsonObj.optJSONArray("photos")
        if (array != null) {
            for (i in 0 until array.length()) {
                photos.add(array.optString(i, ""))
            }
        }

        details = DiscoverItemDetail.mapInfo(jsonObj.optJSONArray("details").toString())

        // points and center are read only when their keys exist; otherwise points stays an empty
        // list and center stays null.
        if (jsonObj.has("points")) {
            points = MapPoints.mapInfo(jsonObj.optJSONArray("points")?.toString()!!)
        }
        if (jsonObj.has("center")) {
            // The center object is read back as its JSON text and parsed again by the MapPoints
            // string constructor.
            center = MapPoints(jsonObj.optString("center"))
        }
    }

    companion object {

        var TYPE_DETAIL = "detail"
        var TYPE_SPOT = "spot"

        fun mapInfo(arrayString: String): ArrayList<DiscoverItem> {
            val array = JSONArray(arrayString)
            val list = ArrayList<DiscoverItem>()
            for (i in 0 until array.length()) {
                val s = array.optJSONObject(i).toString()
                list.add(DiscoverItem(s))
            }
            return list
        }
    }
}
