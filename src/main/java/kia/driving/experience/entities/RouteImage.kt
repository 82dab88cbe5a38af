/*
 * Parses route photo entries, each with id, title and image text, from a JSON object; mapInfo
 * builds a list from a JSON array by passing each element's JSON text to the string constructor.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RouteImage : Serializable {
    var id = ""
    var title = ""
    var image = ""

    companion object {

        @Throws(JSONException::class)
        fun mapInfo(arrayString: String): ArrayList<RouteImage> {

            val arr = JSONArray(arrayString)
            val list = ArrayList<RouteImage>()

            for (i in 0 until arr.length()) {

                val obj = arr.optJSONObject(i)
                list.add(RouteImage(obj.toString()))
            }

            return list
        }
    }

    constructor()

    @Throws(JSONException::class)
    constructor(string: String) : this() {

        val obj = JSONObject(string)

        // Each field defaults to an empty string when its key is absent.
        id = obj.optString("id", "")
        title = obj.optString("title", "")
        image = obj.optString("image", "")
    }
}
