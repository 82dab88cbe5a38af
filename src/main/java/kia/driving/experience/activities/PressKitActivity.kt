/*
 * Shows a list of press kit categories loaded from the server and lets the user ask for the press
 * kit to be sent to an email address. onCreate sets the layout and then calls initView, which adds
 * a header view holding the email field and send button, wires the click listeners, and then
 * starts the load. Both network calls follow the same pattern: check connectivity, create the
 * call, show the progress dialog, enqueue, dismiss the dialog in either callback, and branch on
 * success, expired token or any other code. mContext, btnSend, etEmail, pressKitList and adapter
 * are shared by these methods.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.gdacciaro.iOSDialog.iOSDialog
import java.util.ArrayList
import kia.driving.experience.R
import kia.driving.experience.adapters.PressKitAdapter
import kia.driving.experience.api_responses.SendPressKitResponse
import kia.driving.experience.entities.PressKit
import kia.driving.experience.services.ApiClient
import kia.driving.experience.services.UserService
import kia.driving.experience.utils.Commons
import kia.driving.experience.utils.HttpHelper
import kotlinx.android.synthetic.main.activity_press_kit.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PressKitActivity : AppCompatActivity() {
    var mContext: Context? = null
    var btnSend : LinearLayout? = null
    var etEmail: EditText? = null
    var pressKitList = ArrayList<PressKit>()
    var adapter: PressKitAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_press_kit)
        // mContext is set before initView because every Commons call, the adapter and the success
        // dialog read it.
        mContext = this@PressKitActivity
        initView()
    }

    private fun initView() {
        // The header must be added before registerClickListeners, since btnSend is found inside
        // it; if btnSend is still null, the ?. call attaches no listener and the send button does
        // nothing.
        addHeaderView()
        registerClickListeners()
        loadPressKits()
    }

    private fun loadPressKits(){
        // When offline, no request is made, the connection error is shown and the list stays
        // empty.
        if (Commons.isNetworkConnected(mContext)) {
            val pressKit : Call<ResponseBody> = ApiClient.getClient(mContext).create(UserService::class.java).getPressKit()
            // The dialog opens only after the call is created, and both onResponse and onFailure
            // close it, so every outcome dismisses it.
            Commons.showDialog(mContext)
            pressKit.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Commons.dismissDialog()
                    if (response.code() == HttpHelper.SUCCESS){

                        // The body is read once as a string and parsed; the "categories" value
                        // under "data" is taken as a string and handed to PressKit.mapInfo.
                        val data = JSONObject(response.body()?.string()!!)
                        val categories = data.optJSONObject("data").optString("categories")

                        // The list field is replaced, not appended to, and a new adapter is built
                        // over it.
                        pressKitList = PressKit.mapInfo(categories)
                        adapter = PressKitAdapter(mContext!!, pressKitList)
                        listViewPressKit.adapter = adapter
                        OverScrollDecoratorHelper.setUpOverScroll(listViewPressKit)

                    } else if (response.code() == HttpHelper.TOKEN_EXPIRED){
                        Commons.showTokenExpiredDialog(mContext)
                    }else {
                        // Any code other than success or expired token shows the server's error
                        // body text, which may be null.
                        Commons.showErrorMessage(mContext, response.errorBody()?.string())
                    }
                }

                // A failed call closes the progress dialog and says that the request failed.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Commons.dismissDialog()
                    Commons.showErrorDialog(mContext, getString(R.string.general_network_error_message))
                }
            })
        } else {
            Commons.showInternetConnectionError(mContext)
        }
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener{
            finish()
        }

        // Each tap that passes the connectivity and input checks sends a new request.
        btnSend?.setOnClickListener {
            if (Commons.isNetworkConnected(mContext)) {

                if (isValidInput()){

                    // The request body is built from the email text as it stands at the moment of
                    // the tap.
                    val call : Call<ResponseBody> = ApiClient.getClient(mContext).create(UserService::class.java).sendPressKit(getPressKitData())
                    Commons.showDialog(mContext)
                    call.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            Commons.dismissDialog()
                            if (response.code() == HttpHelper.SUCCESS){
                                val dialogBuilder = iOSDialog(mContext)
                                dialogBuilder.setTitle(getString(R.string.press_kit_success))
                                dialogBuilder.setSubtitle(null)
                                // Not cancelable, so only the OK button closes the success dialog.
                                dialogBuilder.setCancelable(false)
                                dialogBuilder.setPositiveLabel(getString(R.string.okay))
                                dialogBuilder.setBoldPositiveLabel(true)
                                dialogBuilder.setPositiveListener(View.OnClickListener {
                                    dialogBuilder.dismiss()
                                    // The email field is cleared only after the user confirms
                                    // success, leaving the form ready for another address.
                                    etEmail?.setText("")
                                })

                                dialogBuilder.show()
                            } else if (response.code() == HttpHelper.TOKEN_EXPIRED){
                                Commons.showTokenExpiredDialog(mContext)
                            }else {
                                Commons.showErrorMessage(mContext, response.errorBody()?.string())
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            Commons.dismissDialog()
                            Commons.showErrorDialog(mContext, getString(R.string.general_network_error_message))
                        }
                    })
                }
            } else {
                Commons.showInternetConnectionError(mContext)
            }
        }
    }

    /**
     * Wraps the entered email in a SendPressKitResponse, which is used here as the request body
     * for sendPressKit.
     */
    private fun getPressKitData() : SendPressKitResponse {
        val response = SendPressKitResponse()
        response.email    = etEmail?.text.toString()

        return response
    }

    private fun addHeaderView(){
        val header = layoutInflater.inflate(R.layout.press_kit_list_footer, null)
        listViewPressKit.addHeaderView(header)

        // After addHeaderView the header is part of the list, so searching from the list finds the
        // header's button and field.
        btnSend     = listViewPressKit?.findViewById(R.id.btnReceivePressKit)
        etEmail     = listViewPressKit?.findViewById(R.id.etEmail)

    }

    /**
     * Checks emptiness first, then format, shows one error dialog for the first check that fails,
     * and returns true only when both pass; an empty field shows only the empty-email error.
     */
    private fun isValidInput(): Boolean {
        var isValid = false
        if (Commons.isInputEmpty(etEmail)) {
            Commons.showErrorDialog(mContext, getString(R.string.empty_email_error))
        } else if (!Commons.isValidEmail(etEmail?.text.toString())) {
            Commons.showErrorDialog(mContext, getString(R.string.invalid_email_error))
        } else {
            isValid = true
        }

        return isValid
    }

}
