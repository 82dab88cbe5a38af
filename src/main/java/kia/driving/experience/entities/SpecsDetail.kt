/*
 * Parses spec detail entries (title, image, pdf) from JSON: mapInfo walks a JSON array string and
 * rebuilds each element from its text through the string constructor, keeping the array's order.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

class SpecsDetail : Serializable {
    var title: String = ""
    var image: String = ""
    var pdf: String = ""

    constructor()

    constructor(json: String) {
        val jsonObj = JSONObject(json)

        title = jsonObj.optString("title", "")
        pdf = jsonObj.optString("pdf", "")
        // The image is read from the key "img", not "image"; any absent key leaves an empty
        // string.
        image = jsonObj.optString("img", "")
    }

    companion object {
        fun mapInfo(arrayString: String): ArrayList<SpecsDetail> {
            val array = JSONArray(arrayString)
            val list = arrayListOf<SpecsDetail>()
            val length = array.length()
            for (i in 0 until length) {
                val mapObject = array.optJSONObject(i).toString()
                val model = SpecsDetail(mapObject)
                list.add(model)
            }
            return list
        }
    }
}
