/*
 * Holds the email field of a press kit send response, empty by default.
 */
package kia.driving.experience.api_responses

import java.io.Serializable

class SendPressKitResponse : Serializable {

    var email = ""

}
