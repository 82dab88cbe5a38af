package kia.driving.experience.api_responses

import java.io.Serializable
import java.util.HashMap

class SurveysPostResponse : Serializable {

    /**
     * Null until responses are assigned, unlike the empty string fields.
     */
    var survey_responses: HashMap<String,Int>?=null //name of the hash map is survey_response(s)

    var email: String = ""
    var comment: String = ""
}
