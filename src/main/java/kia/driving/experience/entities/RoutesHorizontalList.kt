/*
 * Describes one entry of a horizontal route list: id, title, color and an active flag kept as
 * text.
 */
package kia.driving.experience.entities

import java.io.Serializable

class RoutesHorizontalList : Serializable {

    var active = "0"
    var title = ""
    var id: Int = 0
    var color: Int = 0

    /**
     * Only the exact string "1" counts as active; the default "0" does not.
     */
    fun isMenuActive(): Boolean {

        return this.active == "1"
    }

    constructor(id: Int, title: String, color: Int, isActive: String) {
        this.id = id
        this.active = isActive
        this.title = title
        this.color = color
    }

    constructor() {

    }
}
