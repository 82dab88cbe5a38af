/*
 * Builds press kit image records from JSON: mapInfo parses a JSON array text and passes each
 * element, re-serialized, to the string constructor, which reads url and position with
 * empty-string defaults.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PressKitImage : Serializable {

    var url = ""
    var position = ""

    companion object {

        var TYPE_LEFT = "Left"

        var TYPE_CENTER = "Center"


        var TYPE_RIGHT = "Right"


        /**
         * Throws JSONException if arrayString is not a JSON array; an empty array gives an empty
         * list.
         */
        @Throws(JSONException::class)
        fun mapInfo(arrayString: String): ArrayList<PressKitImage> {

            val arr = JSONArray(arrayString)
            val list = ArrayList<PressKitImage>()

            for (i in 0 until arr.length()) {

                val obj = arr.optJSONObject(i)
                list.add(PressKitImage(obj.toString()))
            }

            return list
        }
    }


    constructor()


    @Throws(JSONException::class)
    constructor(string: String) : this() {

        val obj = JSONObject(string)
        url = obj.optString("url", "")
        position = obj.optString("position", "")
    }

}
