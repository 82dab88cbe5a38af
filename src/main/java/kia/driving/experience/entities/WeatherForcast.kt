/*
 * Reads one forecast entry's code, day, high, low, text and date from a JSON object into string
 * fields at construction.
 */
package kia.driving.experience.entities

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class WeatherForcast(json: JSONObject) : Serializable {
    var day: String = ""
    var high: String = ""
    var low: String = ""
    var text: String = ""
    var date: String = ""
    var code: String = ""

    init {
        try {
            // optString without a fallback yields an empty string for any absent key.
            code = json.optString("code")
            day = json.optString("day")
            high = json.optString("high")
            low = json.optString("low")
            text = json.optString("text")
            date = json.optString("date")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
