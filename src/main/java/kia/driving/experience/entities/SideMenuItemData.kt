/*
 * Pairs a side menu title with a key, and lists the key strings that identify the menu entries.
 */
package kia.driving.experience.entities

import java.io.Serializable

class SideMenuItemData (var title:String, var key:String) : Serializable {

    companion object {
        val KEY_DISCOVER_THE_EVENT:String = "DISCOVER_THE_EVENT"
        val KEY_AGENDA:String = "AGENDA"
        val KEY_PRESS_KIT:String = "PRESS_KIT"
        val KEY_ROUTES:String = "ROUTES"
        /**
         * This value ends with a space, so an exact comparison must include it; KEY_WEATHER does
         * too.
         */
        val KEY_FACTS_AND_FIGURES:String = "FACTS_AND_FIGURES "
        val KEY_SPECS:String = "SPECS"
        val KEY_BOOK_VIDEO_PHOTO:String = "BOOK_VIDEO_PHOTO"
        val KEY_MUSIC_PLAYER:String = "MUSIC_PLAYER"
        val KEY_WEATHER:String = "WEATHER "
        val KEY_SURVEY:String = "SURVEY"
        val KEY_CONTACT:String = "CONTACT"
    }




}
