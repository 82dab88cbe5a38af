/*
 * Shows a server-supplied survey as a list of questions to rate, with a footer for e-mail and
 * comment, and posts the answers back. onCreate runs initView, which builds the footer and its
 * listeners before a GET request fills the adapter. The adapter field is set only once that
 * request succeeds. On send, isValidInput checks that every question is rated and the e-mail is
 * present and well formed. getSurveyData then packs the fields and an id-to-rating map into the
 * POST body. Both requests use the shared Commons progress dialog and send token-expiry and other
 * error codes to Commons dialogs.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import java.util.HashMap

import kia.driving.experience.R
import kia.driving.experience.adapters.SurveyQuestionsListAdapter
import kia.driving.experience.api_responses.SurveysGETResponse
import kia.driving.experience.api_responses.SurveysPostResponse
import kia.driving.experience.services.ApiClient
import kia.driving.experience.services.UserService
import kia.driving.experience.utils.Commons
import kia.driving.experience.utils.HttpHelper

import kotlinx.android.synthetic.main.activity_survey_questions_list.*

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.gdacciaro.iOSDialog.iOSDialog

class SurveyQuestionsListActivity : AppCompatActivity() {
    /**
     * Set to the activity itself in onCreate, and passed to every Commons call and to the API
     * client.
     */
    var mContext: Context? = null
    var etEmail: EditText? = null
    var etComments: EditText? = null
    var btnSend: LinearLayout? = null
    /**
     * Null until loadSurveyQuestions gets a success response; isValidRating and getSurveyData both
     * read its list.
     */
    var adapter: SurveyQuestionsListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey_questions_list)
        mContext = this
        initView()
    }

    private fun initView() {
        // The footer must be added before registerClickListeners, because btnSend is looked up
        // from it; if btnSend were still null, the safe call would leave the send button without a
        // listener.
        addFooterView()
        registerClickListeners()
        loadSurveyQuestions()
    }

    // The footer holds the e-mail and comment fields and the send button
    private fun addFooterView() {
        val footerView = layoutInflater.inflate(R.layout.survey_list_footer, null)
        listViewSurvey.addFooterView(footerView)
        // The footer views are found through the list view that now contains the footer, not
        // through the activity layout.
        btnSend = listViewSurvey?.findViewById(R.id.btnSend)
        etEmail = listViewSurvey?.findViewById(R.id.etEmail)
        etComments = listViewSurvey?.findViewById(R.id.etComment)
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        btnSend?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Connectivity is checked before validation, so a tap while offline shows only the
                // connection error.
                if (Commons.isNetworkConnected(mContext)) {
                    if (isValidInput()) {
                        // A client and service are built on each tap, and the progress dialog
                        // opens just before the call is queued.
                        val service = ApiClient.getClient(mContext).create(UserService::class.java)
                        val call: Call<ResponseBody> = service.postSurvey(getSurveyData())
                        Commons.showDialog(mContext)
                        call.enqueue(object : Callback<ResponseBody> {
                            // A failed call closes the progress dialog and says that the request
                            // failed.
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                Commons.dismissDialog()
                                Commons.showErrorDialog(mContext, getString(R.string.general_network_error_message))
                            }

                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                Commons.dismissDialog()
                                // Success shows a non-cancelable dialog whose OK button both
                                // closes it and finishes the activity.
                                if (response.code() == HttpHelper.SUCCESS) {
                                    var dialog = iOSDialog(mContext)
                                    dialog.setTitle(getString(R.string.rating_success))
                                    dialog.setSubtitle(null)
                                    dialog.setCancelable(false)
                                    dialog.setPositiveLabel(getString(R.string.okay))
                                    dialog.setBoldPositiveLabel(true)
                                    dialog.setPositiveListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            dialog.dismiss()
                                            finish()
                                        }
                                    })
                                    dialog.show()
                                } else if (response.code() == HttpHelper.TOKEN_EXPIRED) {
                                    Commons.showTokenExpiredDialog(mContext)
                                } else {
                                    // Any other status shows the text of the server's error body.
                                    Commons.showErrorMessage(mContext, response.errorBody()?.string())
                                }
                            }

                        })
                    }
                } else {
                    Commons.showInternetConnectionError(mContext)

                }
            }

        })
    }

    /**
     * Builds the POST body from the footer text and the adapter items, and expects the adapter to
     * be loaded. Each answer is keyed by the item id as text: an item with id 7 and rating 4 adds
     * "7" -> 4, and a repeated id keeps the later rating.
     */
    fun getSurveyData(): SurveysPostResponse {
        var surveysPostResponse: SurveysPostResponse = SurveysPostResponse()
        surveysPostResponse.email = etEmail?.text.toString()
        surveysPostResponse.comment = etComments?.text.toString()

        val surveyAnswers: HashMap<String, Int> = HashMap()
        for (item in adapter!!.list!!) {
            surveyAnswers.put(item.id.toString(), item?.rating!!)
        }
        surveysPostResponse.survey_responses = surveyAnswers
        return surveysPostResponse
    }

    /**
     * Checks ratings first, then that the e-mail is non-empty, then its format. It shows one error
     * dialog for the first check that fails and returns true only when all three pass.
     */
    fun isValidInput(): Boolean {
        var isValid: Boolean = false
        if (isValidRating()) {
            if (!Commons.isInputEmpty(etEmail)) {
                if (Commons.isValidEmail(etEmail?.text.toString())) {
                    isValid = true
                } else {
                    Commons.showErrorDialog(mContext, getString(R.string.invalid_email_error))
                }
            } else {
                Commons.showErrorDialog(mContext, getString(R.string.empty_email_error))
            }
        } else {
            Commons.showErrorDialog(mContext, getString(R.string.rating_error))
        }
        return isValid
    }

    /**
     * Returns false at the first item still rated 0, which counts as unanswered; an empty list
     * passes.
     */
    private fun isValidRating(): Boolean {
        for (item in adapter!!.list!!) {
            if (item.rating == 0) {
                return false
            }
        }
        return true
    }

    private fun loadSurveyQuestions() {
        // The list stays invisible until the questions arrive, so on any failure the list and its
        // footer stay hidden.
        listViewSurvey.visibility = View.INVISIBLE
        if (Commons.isNetworkConnected(mContext)) {
            val service = ApiClient.getClient(mContext).create(UserService::class.java)
            val call: Call<SurveysGETResponse> = service.getSurveyQuestions()
            Commons.showDialog(mContext)
            call.enqueue(object : Callback<SurveysGETResponse> {
                override fun onFailure(call: Call<SurveysGETResponse>, t: Throwable) {
                    Commons.dismissDialog()
                    Commons.showErrorDialog(mContext, getString(R.string.general_network_error_message))
                }

                override fun onResponse(call: Call<SurveysGETResponse>, response: Response<SurveysGETResponse>) {
                    Commons.dismissDialog()
                    if (response.code() == HttpHelper.SUCCESS) {
                        // The response data goes to the adapter as it is, which may be null.
                        adapter = SurveyQuestionsListAdapter(mContext!!, R.layout.survey_question_list_item, response.body()?.data)
                        listViewSurvey.adapter = adapter
                        listViewSurvey.visibility = View.VISIBLE
                        // Overscroll is attached only after the adapter is in place.
                        OverScrollDecoratorHelper.setUpOverScroll(listViewSurvey)
                    } else if (response.code() == HttpHelper.TOKEN_EXPIRED) {
                        Commons.showTokenExpiredDialog(mContext)
                    } else {
                        Commons.showErrorMessage(mContext, response.errorBody()?.string())
                    }
                }

            })
        } else {
            Commons.showInternetConnectionError(mContext)
        }
    }

}
