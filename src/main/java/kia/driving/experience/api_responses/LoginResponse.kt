/*
 * Holds the token returned by a login response, empty by default.
 */
package kia.driving.experience.api_responses

import java.io.Serializable

class LoginResponse : Serializable {

    val token: String = ""

}
