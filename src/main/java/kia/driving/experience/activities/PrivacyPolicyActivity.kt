/*
 * Shows the privacy policy page inside a WebView, with a back button that closes the screen. The
 * URL comes from ApiClient when the activity is created, and the WebView is configured before the
 * page is loaded.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebViewClient
import kia.driving.experience.R
import kia.driving.experience.services.ApiClient
import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : AppCompatActivity() {
    var mContext: Context? = null
    // Evaluated when the activity instance is constructed, before onCreate runs.
    val url = ApiClient.getPrivacyPolicyURL()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        mContext = this@PrivacyPolicyActivity
        initView()
    }

    private fun initView() {
        registerClickListeners()

        webView.settings.javaScriptEnabled = true
        // Overview mode combined with a wide viewport lays the page out at its full width and
        // scales it to fit the screen.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to an external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener{
            finish()
        }
    }

}
