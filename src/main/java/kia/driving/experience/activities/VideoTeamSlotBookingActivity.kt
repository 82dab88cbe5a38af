/*
 * Screen for booking a slot with the video team. It wires the back button to close the screen and
 * then starts getBookingSlotsFromServer, which opens the shared progress dialog.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import java.util.ArrayList

import kia.driving.experience.R
import kia.driving.experience.entities.BookingSlot
import kia.driving.experience.utils.Commons

import kotlinx.android.synthetic.main.activity_video_team_slot_booking.*

class VideoTeamSlotBookingActivity : AppCompatActivity() {
    // Holds the BookingSlot entries for this screen and starts empty.
    var slotList = ArrayList<BookingSlot>()
    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_team_slot_booking)
        mContext = this
        initView()
    }

    private fun initView() {
        // The listeners are registered before the slot load begins.
        registerClickListeners()
        getBookingSlotsFromServer()
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    private fun getBookingSlotsFromServer() {
        Commons.showDialog(mContext)
    }

}
