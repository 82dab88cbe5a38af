/*
 * Offers a back button and two entry buttons, each of which opens AgendaListActivity. Each button
 * passes KEY_AGENDA_TYPE set to ARRIVAL or DEPARTURE, so the list starts on the matching tab.
 */
package kia.driving.experience.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import kia.driving.experience.R
import kotlinx.android.synthetic.main.activity_agenda_overview.*

class AgendaOverviewActivity : AppCompatActivity() {

    var mContext: Context? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agenda_overview)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener({ finish() })
        btnArrival.setOnClickListener({
            // mContext is set in onCreate before the listeners are registered, so it is non-null
            // when a button is tapped.
            startActivity(Intent(mContext, AgendaListActivity::class.java)
                    .putExtra(AgendaListActivity.KEY_AGENDA_TYPE, AgendaListActivity.ARRIVAL))
        })
        btnDeparture.setOnClickListener({
            startActivity(Intent(mContext, AgendaListActivity::class.java)
                    .putExtra(AgendaListActivity.KEY_AGENDA_TYPE, AgendaListActivity.DEPARTURE))
        })
    }

}
