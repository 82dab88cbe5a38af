/*
 * Shows the route detail layout; its only behaviour is a back button that closes the screen.
 * initView wires that listener right after the layout is set.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kia.driving.experience.R
import kotlinx.android.synthetic.main.activity_route_detail.*

class RouteDetailActivity : AppCompatActivity() {
    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_detail)
        mContext = this@RouteDetailActivity
        initView()
    }

    private fun initView() {
        registerClickListeners()

    }


    private fun registerClickListeners() {
        // Finishing the activity returns the user to the screen beneath it in the task.
        imgBack.setOnClickListener{
            finish()
        }
    }

}
