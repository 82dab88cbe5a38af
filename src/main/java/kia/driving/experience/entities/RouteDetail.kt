/*
 * Holds a route's title, key data, target and photo list, parsed from one JSON object by the
 * string constructor; mapInfo repeats that for each element of a JSON array.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RouteDetail : Serializable {

    var title = ""
    var keyData = ""
    var target = ""

    var photos = ArrayList<RouteImage>()

    companion object {
        @Throws(JSONException::class)
        fun mapInfo(arrayString: String): ArrayList<RouteDetail> {

            val arr = JSONArray(arrayString)
            val list = ArrayList<RouteDetail>()

            for (i in 0 until arr.length()) {

                val obj = arr.optJSONObject(i)
                list.add(RouteDetail(obj.toString()))
            }

            return list
        }
    }

    constructor()

    @Throws(JSONException::class)
    constructor(string: String) : this() {

        val obj = JSONObject(string)

        title = obj.optString("title", "")
        keyData = obj.optString("key_data", "")
        target = obj.optString("target", "")
        // photos keeps its initial empty list when the key is missing, is not an array, or has no
        // elements.
        val array = obj.optJSONArray("photos")
        if (array != null && array.length() > 0) {
            photos = RouteImage.mapInfo(array.toString())
        }
    }
}
