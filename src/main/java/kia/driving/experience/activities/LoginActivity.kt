/*
 * Shows a login screen where the user enters a code. Two seconds after start it either skips to
 * the dashboard when a stored login exists or fades the form in. onCreate sets mContext, loads the
 * pin font and starts the delayed check, then initView sets up the pin field, click listeners, a
 * tappable sub-heading link and a keyboard listener that scrolls the form. The button and the
 * image both run isValidInput then doLoginApi, which on success stores the session and opens
 * MainDashboardActivity.
 */
package kia.driving.experience.activities

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.chaos.view.PinView

import kia.driving.experience.R
import kia.driving.experience.api_responses.LoginResponse
import kia.driving.experience.services.ApiClient
import kia.driving.experience.services.UserService
import kia.driving.experience.utils.Commons
import kia.driving.experience.utils.HttpHelper
import kia.driving.experience.utils.LayoutHelper
import kia.driving.experience.utils.PreferenceConnector
import kia.driving.experience.utils.UserSessionManager
import kia.driving.experience.widgets.KIAButton
import kia.driving.experience.widgets.KIAEditText
import kia.driving.experience.widgets.KIATextView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {
    var mContext:Context?=null
    var pinview_font: Typeface? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_screen)
        mContext = this
        // Loaded once here and read by initView, so it must be set before initView runs.
        pinview_font = Typeface.createFromAsset(assets, "fonts/DesignKOTFL.otf")
        // Only posts delayed work, so initView still finishes before the login check or fade-in
        // happens.
        fadeInLoginView()
        initView()
    }

    private fun initView() {
        findViewById<PinView>(R.id.otp_pinview).setTypeface(pinview_font)
        findViewById<PinView>(R.id.otp_pinview).setHideLineWhenFilled(false)
        findViewById<PinView>(R.id.otp_pinview).setAnimationEnable(true);

        LayoutHelper.scheduleConsolidateHeights(findViewById<LinearLayout>(R.id.main_parent))
        registerClickListener()

        // The sub-heading resource is parsed as HTML so its link can be turned into a tap that
        // opens PrivacyPolicyActivity.
        val strPrivacyPolicy:String = getString(R.string.login_sub_heading)
        setTextViewHTML(findViewById<KIATextView>(R.id.tvLoginSubHeading), strPrivacyPolicy)

        // This listener stays registered and runs on every layout pass, but scrolls only when the
        // keyboard has just opened, so later passes leave the user's scroll alone.
        findViewById<RelativeLayout>(R.id.parentView).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Kept on the listener object, so each layout pass compares against the result of the
            // previous pass.
            var keypadShown = false
            override fun onGlobalLayout() {
                var r = Rect()
                findViewById<RelativeLayout>(R.id.parentView).getWindowVisibleDisplayFrame(r)
                var screenHeight = findViewById<RelativeLayout>(R.id.parentView).rootView.height

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom

                val wasShown = keypadShown
                // With a 2000 px root view, r.bottom 1300 gives 700 > 300 and counts as a
                // keyboard; r.bottom 1900 gives 100 and does not, so a navigation bar alone is not
                // taken for a keyboard.
                keypadShown = keypadHeight > screenHeight * 0.15
                if (keypadShown && !wasShown) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened

                    //Convert dp to pixels
                    val pixel = Commons.convertDIPToPixel(mContext,150)

                    // scroll down by 150dp
                    findViewById<ScrollView>(R.id.scrollView).postDelayed({
                        // smoothScrollTo moves to an absolute offset of 150dp in pixels rather
                        // than scrolling relative to the current position.
                        runOnUiThread(Runnable {
                            findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0, pixel)
                        })
                    },10)

                }
            }
        })

    }

    private fun registerClickListener() {
        // The button and the image share the same check-then-login path.
        findViewById<KIAButton>(R.id.btnLogin).setOnClickListener(View.OnClickListener {
            if (isValidInput()) {
               doLoginApi()
            }
        })

        findViewById<ImageView>(R.id.iv_login).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (isValidInput()) {
                    doLoginApi()
                }
            }
        })
    }

    private fun doLoginApi() {
        if (Commons.isNetworkConnected(mContext)) {
            // The !! throws if ApiClient returns no client.
            val service = ApiClient.getClient(mContext)!!.create(UserService::class.java)

            val password = findViewById<KIAEditText>(R.id.etPassword)
            // Only the password field's text is sent, untrimmed; isValidInput has already ensured
            // it is not empty.
            val callLogin = service.loginUser(password.text.toString())

            // The progress dialog opens before the call is queued, and each callback dismisses it
            // before doing anything else.
            Commons.showDialog(mContext)
            callLogin.enqueue(object : Callback<LoginResponse>{
                // A network failure closes the progress dialog and says that the request failed.
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    Commons.dismissDialog()
                    Commons.showErrorDialog(mContext, getString(R.string.general_network_error_message))
                }

                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                    Commons.dismissDialog()
                    // Only a status equal to HttpHelper.SUCCESS counts as a login; any other code
                    // shows the error body text, which is passed as null when there is no error
                    // body.
                    if (response.code() == HttpHelper.SUCCESS) {
                        val userSessionManager = UserSessionManager(mContext!!)
                        // The !! throws if a successful response has no body.
                        userSessionManager.storeUserSession(response.body()!!)
                        startMainActivity()
                    } else {
                        Commons.showErrorMessage(mContext, response.errorBody()?.string())
                    }
                }

            })

        } else {
            Commons.showInternetConnectionError(mContext)
        }
    }

    /*
   * This method checks that a code has been entered and shows an error dialog if not
   *
   * @param void
   * @return Boolean
   ** */
    private fun isValidInput(): Boolean {
        // Only an empty field fails; whitespace-only input passes this check.
        if (findViewById<KIAEditText>(R.id.etPassword).text.length == 0) {
            Commons.showDialog(mContext, getString(R.string.error), getString(R.string.wrong_opt_error), getString(R.string.okay))
            return false
        }

        return true
    }

    /**
     * Finishing removes the login screen from the back stack, so Back from the dashboard does not
     * return here.
     */
    fun startMainActivity() {
        startActivity(Intent(mContext, MainDashboardActivity::class.java))
        finish()
    }

    private fun fadeInLoginView() {
        val handler = Handler()
        // After 2000 ms a stored login skips the form entirely; otherwise the three views fade in.
        handler.postDelayed({
            runOnUiThread(Runnable {
                if (PreferenceConnector.isUserLogin(mContext)) {
                    startMainActivity()
                    finish()
                } else {
                    fadeInAnimation(findViewById<LinearLayout>(R.id.loginView))
                    fadeInAnimation(findViewById<KIATextView>(R.id.tvHeading))
                    fadeInAnimation(findViewById<ImageView>(R.id.logo))
                }

            })
        }, 2000)
    }

    fun fadeInAnimation(v: View) {
        // Animates alpha from 0 to 1 over 500 ms; the three calls in fadeInLoginView start their
        // animations at once.
        val firstAnim = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
        firstAnim.duration = 500
        AnimatorSet().apply {
            play(firstAnim)
            addListener(object : AnimatorListenerAdapter() {

            })
            start()
        }
    }

    /*
  * This method is used to make links clickable in textview
  *
  * @param: SpannableStringBuilder
  * @param: URLSpan
  * @return: void
  ** */
    protected fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        // Start, end and flags are copied so the replacement span covers exactly the same text
        // with the same behaviour.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Every link in the text opens PrivacyPolicyActivity whatever URL the HTML gave
                // it.
                startActivity(Intent(mContext,PrivacyPolicyActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                // Drawing uses the link colour resource with an underline, replacing the default
                // link style.
                ds.color = ContextCompat.getColor(mContext!!, R.color.link_color)
                ds.setUnderlineText(true)
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        // The original URLSpan is removed so a tap reaches only the ClickableSpan and does not
        // also open the URL.
        strBuilder.removeSpan(span)
    }

    /*
  * This method is used to set a textview like href html in android
  * make all links mentioned in resources xml clickable
  * @param TextView
  * @param String
  * @return void
  ** */
    protected fun setTextViewHTML(text: TextView, html: String) {
        val sequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        // Searches the whole text, so every link in the string is converted.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        text.setText(strBuilder)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        text.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
