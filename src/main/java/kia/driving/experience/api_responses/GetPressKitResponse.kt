/*
 * Holds a press kit response: a status string and nested data carrying the list of PressKit
 * categories.
 */
package kia.driving.experience.api_responses

import java.io.Serializable
import java.util.ArrayList

import kia.driving.experience.entities.PressKit

class GetPressKitResponse : Serializable {

    var data: PressKitData? = null
    var status = ""

    class PressKitData {
        var categories: ArrayList<PressKit>? = null
    }
}
