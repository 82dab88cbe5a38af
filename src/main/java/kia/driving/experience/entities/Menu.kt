/*
 * Holds a menu entry with a string-valued active flag.
 */
package kia.driving.experience.entities

import java.io.Serializable

class Menu() : Serializable {
    var active: String = "0"
    var name: String = ""
    var image: String = ""
    var action: String = ""

    constructor(isActive: String, name: String, image: String, action: String) : this() {
        this.active = isActive
        this.name = name
        this.image = image
        this.action = action
    }

    /**
     * Only the exact string 1 counts as active; the default 0 or any other value does not.
     */
    fun isMenuActive(): Boolean {
        return active == "1"
    }
}
