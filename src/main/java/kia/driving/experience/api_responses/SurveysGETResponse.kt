/*
 * Holds a survey fetch response: a status and a list of survey question data.
 */
package kia.driving.experience.api_responses

import java.io.Serializable
import java.util.ArrayList

import kia.driving.experience.entities.SurveyQuestionData

class SurveysGETResponse : Serializable {

    val status: String = ""
    val data: ArrayList<SurveyQuestionData> = ArrayList()

}
