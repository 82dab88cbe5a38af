/*
 * Wraps a JSON server reply, reading the status, message, error code and error text when
 * constructed. getMessage returns the message if it is non-empty, otherwise the error text,
 * otherwise an empty string.
 */
package kia.driving.experience.entities

import org.json.JSONObject

class CommonResponse(jsonObject: JSONObject) {

    val KEY_STATUS = "status"
    val KEY_MESSAGE = "message"
    val KEY_ERROR_CODE = "code"
    val KEY_ERROR = "error"

    var status: String = jsonObject.optString(KEY_STATUS)
    internal var message: String? = jsonObject.optString(KEY_MESSAGE)
    /**
     * optInt yields 0 when the code key is absent.
     */
    var errorCode = jsonObject.optInt(KEY_ERROR_CODE)
    internal var error: String? = jsonObject.optString(KEY_ERROR)

    fun getMessage(): String {
        return if (message != null && message != "") {
            message!!
        } else if (error != null && error != "")
            error!!
        else
            ""
    }

    fun setMessage(message: String) {
        if (this.message == null)
            this.message = "Something goes wrong"
        this.message = message
    }
}
