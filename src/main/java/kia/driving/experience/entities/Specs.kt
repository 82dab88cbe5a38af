/*
 * Parses spec entries from JSON: mapInfo splits a JSON array string into its elements and passes
 * each one, as text, to the string constructor, which reads id, name and image.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

class Specs : Serializable {
    var id: Int = -1
    var name: String = ""
    var image: String = ""

    constructor()

    constructor(json: String) {
        val jsonObj = JSONObject(json)
        // A missing or non-numeric id keeps -1, the same value the no-argument constructor leaves.
        id = jsonObj.optInt("id", -1)
        name = jsonObj.optString("name", "")
        image = jsonObj.optString("image", "")
    }

    companion object {
        fun mapInfo(arrayString: String): ArrayList<Specs> {
            val array = JSONArray(arrayString)
            val list = arrayListOf<Specs>()
            val length = array.length()
            for (i in 0 until length) {
                val mapObject = array.optJSONObject(i).toString()
                val model = Specs(mapObject)
                list.add(model)
            }
            return list
        }
    }
}
