/*
 * Parses a named press kit and its images from JSON, reading the images array as text and handing
 * it to PressKitImage.mapInfo. Alongside the image objects it keeps a plain list of their URLs for
 * callers that need only strings.
 */
package kia.driving.experience.entities

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

class PressKit() : Serializable {

    var id = -1
    var name = ""
    var images = ArrayList<PressKitImage>()
    var imagesStringArray = ArrayList<String>()

    constructor(json: String) : this() {
        val jsonObj = JSONObject(json)
        id = jsonObj.optInt("id", -1)
        name = jsonObj.optString("name", "")
        images = PressKitImage.mapInfo(jsonObj.optString("images"))
        // Built in the same order as images, so index i in both lists refers to the same image.
        for (i in 0 until images.size) {
            imagesStringArray.add(images[i].url)
        }
    }

    companion object {

        fun mapInfo(arrayString: String): ArrayList<PressKit> {
            val array = JSONArray(arrayString)
            val list = ArrayList<PressKit>()
            for (i in 0 until array.length()) {
                val s = array.optJSONObject(i).toString()
                list.add(PressKit(s))
            }
            return list
        }
    }
}
