/*
 * Holds a survey question's id, rating and text with created and updated timestamps.
 */
package kia.driving.experience.entities

import java.io.Serializable

class SurveyQuestionData : Serializable {
    var id: Int = 0
    var rating: Int = 0
    var text: String = ""
    var created: Date = Date()
    var updated: Date = Date()
}
