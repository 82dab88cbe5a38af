/*
 * Maps route JSON into Serializable Route objects; mapInfo turns an array text into a list by
 * feeding each element's JSON text to the string constructor, which also builds the nested
 * RouteDetail.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Route : Serializable {
    /**
     * Stays -1 when the JSON has no usable integer id.
     */
    var id = -1
    var title = ""
    var buttonText = ""
    var type = ""
    var routeColor = ""
    var distance = ""
    var eta = ""
    var polyLine = ""
    var details: RouteDetail? = null

    companion object {
        var TYPE_LOOP = "Loop"
        var TYPE_TRANSFER = "Transfer"

        fun mapInfo(arrayString: String): ArrayList<Route> {

            val arr = JSONArray(arrayString)
            val list = ArrayList<Route>()

            for (i in 0 until arr.length()) {

                val obj = arr.optJSONObject(i)
                list.add(Route(obj.toString()))
            }

            return list
        }
    }

    constructor()

    @Throws(JSONException::class)
    constructor(string: String) : this() {

        val obj = JSONObject(string)

        id = obj.optInt("id", -1)
        title = obj.optString("title", "")
        type = obj.optString("type", "")
        routeColor = obj.optString("route_color", "")
        buttonText = obj.optString("button_text", "")
        distance = obj.optString("distance", "")
        eta = obj.optString("eta", "")
        polyLine = obj.optString("poly_line", "")
        // optString returns a nested detail object as its JSON text for RouteDetail to parse; a
        // missing key gives an empty string, which JSONObject rejects, so this constructor throws
        // JSONException.
        details = RouteDetail(obj.optString("detail", ""))

    }
}
