/*
 * Holds a date string together with its timezone and timezone type.
 */
package kia.driving.experience.entities

import java.io.Serializable

class Date : Serializable {

    var timezone_type: Int = 0
    var date: String = ""
    var timezone: String = ""
}
