/*
 * Shows the splash layout, then after a fixed delay starts LoginActivity and finishes itself, so
 * Back does not return to the splash.
 */
package kia.driving.experience.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import kia.driving.experience.R

class SplashActivity : AppCompatActivity() {

    var mContext: Context? = null

    /**
     * Delay in milliseconds, converted to Long for postDelayed.
     */
    val timeInMillis = 2000

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mContext = this

        initView()
    }

    private fun initView() {
        loadMainScreen()
    }

    private fun loadMainScreen() {
        // The no-argument Handler binds to the main thread's looper, since onCreate runs there.
        Handler().postDelayed({
            startActivity(Intent(mContext, LoginActivity::class.java))
            finish()
        }, timeInMillis.toLong())
    }
}
