/*
 * Keeps the login token in the private "user_session" preferences file and pairs it with a
 * logged-in flag set through PreferenceConnector. Storing a response writes the token and sets the
 * flag to true, while clearing removes every key in the file and sets it to false.
 * checkUserSession reads only that flag, never the token.
 */
package kia.driving.experience.utils

import android.content.Context
import android.content.SharedPreferences
import kia.driving.experience.api_responses.LoginResponse

class UserSessionManager(context: Context) {
    /**
     * Opened once in init and read by userAccessToken, while the store and clear methods fetch
     * their own editors.
     */
    internal var sharePre: SharedPreferences?
    internal var editor: SharedPreferences.Editor?
    var context: Context? = null

    init {
        this.context = context
        sharePre = context.getSharedPreferences(SHARED_PREF_NAME, PRIVATE_MODE)
        editor = this.sharePre?.edit()
    }


    val userAccessToken: String
        get() {
            // Returns the literal text "null", not a Kotlin null, when no token is stored or after
            // clearAll.
            var accessToken = "null"
            if (sharePre!!.contains(TAG_ACCESS_TOKEN)) {
                accessToken = sharePre!!.getString(TAG_ACCESS_TOKEN, "null")!!
            }
            return accessToken
        }

    fun storeUserSession(loginResponse: LoginResponse) {
        val sharedPrefs = context?.getSharedPreferences(
            SHARED_PREF_NAME,
            PRIVATE_MODE
        )
        val editor: SharedPreferences.Editor? = sharedPrefs?.edit()
        editor?.putString(TAG_ACCESS_TOKEN, loginResponse.token)
        PreferenceConnector.setIsUserLogin(context, true)
        editor?.commit()
    }

    fun clearAll() {
        val prefs = context?.getSharedPreferences(
            SHARED_PREF_NAME,
            PRIVATE_MODE
        )
        val editor: SharedPreferences.Editor? = prefs?.edit()
        editor?.clear()
        PreferenceConnector.setIsUserLogin(context, false)
        editor?.commit()
    }



    fun checkUserSession(): Boolean {
        return PreferenceConnector.isUserLogin(context)
    }

    companion object {

        val PRIVATE_MODE = Context.MODE_PRIVATE
        var SHARED_PREF_NAME = "user_session"
            private set
        var TAG_ACCESS_TOKEN = "token"
            private set
    }

}
