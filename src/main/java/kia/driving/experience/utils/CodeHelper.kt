/*
 * Translates a weather icon file name into one of nine display category names: snow, sunny,
 * sprinkle, thunderstorm, tornado, fog, rainy, cloudy and smoke. CodeHelper holds no state, and
 * its only method is a single when lookup, so it needs no setup before use.
 */
package kia.driving.experience.utils

object CodeHelper {


    /**
     * Matches the whole string exactly and case-sensitively, including the .png suffix, so any
     * code not listed, such as an empty string or "RAIN.png", falls through to "sunny". Several
     * files share one category: "rain.png", "rainw.png" and "raintosnow.png" all give "rainy",
     * while "sleetsnow.png" gives "smoke".
     */
    fun getImageName(code: String): String {
        return when (code) {
            "snowtorain.png" -> "snow"
            "smoke.png" -> "sunny"
            "blowingsnow.png" -> "snow"
            "dust.png" -> "sunny"
            "sunny.png" -> "sunny"
            "drizzlef.png" -> "sprinkle"
            "sunnyw.png" -> "sunny"
            "clear.png" -> "sunny"
            "tstorms.png" -> "thunderstorm"
            "wind.png" -> "tornado"
            "na.png" -> "sunny"
            "snowshowers.png" -> "snow"
            "fog.png" -> "fog"
            "rainw.png" -> "rainy"
            "cold.png" -> "cloudy"
            "sleetsnow.png" -> "smoke"
            "snowshowersw.png" -> "snow"
            "cloudyw.png" -> "cloudy"
            "tstormsw.png" -> "thunderstorm"
            "cloudy.png" -> "cloudy"
            "blizzard.png" -> "tornado"
            "pcloudysfw.png" -> "sunny"
            "snoww.png" -> "snow"
            "sleet.png" -> "sprinkle"
            "rain.png" -> "rainy"
            "wintrymix.png" -> "cloudy"
            "pcloudy.png" -> "sunny"
            "hazy.png" -> "sunny"
            "tstorm.png" -> "thunderstorm"
            "showersw.png" -> "sprinkle"
            "fair.png" -> "sunny"
            "snow.png" -> "snow"
            "mcloudyr.png" -> "cloudy"
            "mcloudys.png" -> "cloudy"
            "mcloudyt.png" -> "cloudy"
            "mcloudyw.png" -> "cloudy"
            "rainandsnow.png" -> "rainy"
            "pcloudysf.png" -> "sunny"
            "pcloudysw.png" -> "sunny"
            "pcloudytw.png" -> "sunny"
            "flurries.png" -> "cloudy"
            "drizzle.png" -> "sprinkle"
            "raintosnow.png" -> "rainy"
            "hot.png" -> "sunny"
            "pcloudys.png" -> "sunny"
            "pcloudyt.png" -> "sunny"
            "pcloudyw.png" -> "sunny"
            "mcloudy.png" -> "cloudy"
            "mcloudysfw.png" -> "cloudy"
            "showers.png" -> "sprinkle"
            "mcloudyrw.png" -> "cloudy"
            "mcloudysf.png" -> "cloudy"
            "mcloudysw.png" -> "cloudy"
            "flurriesw.png" -> "tornado"
            "mcloudytw.png" -> "cloudy"
            "freezingrain.png" -> "snow"
            else -> "sunny"
        }
    }
}
