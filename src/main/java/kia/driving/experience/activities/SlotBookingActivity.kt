/*
 * Booking-slot screen: onCreate inflates the layout, and initView first wires the back image to
 * finish() and then calls getBookingSlotsFromServer. getBookingSlotsFromServer calls
 * Commons.showDialog with this activity, and slotList starts as an empty list.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import kia.driving.experience.R
import kia.driving.experience.entities.BookingSlot
import kia.driving.experience.utils.Commons

import kotlinx.android.synthetic.main.activity_slot_booking.*

class SlotBookingActivity : AppCompatActivity() {

    var mContext: Context? = null
    var slotList = ArrayList<BookingSlot>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slot_booking)
        mContext = this
        initView()
    }

    private fun initView() {

        registerClickListeners()
        getBookingSlotsFromServer()

    }


    private fun registerClickListeners() {

        imgBack.setOnClickListener {
            finish()
        }


    }

    private  fun getBookingSlotsFromServer(){
        Commons.showDialog(mContext)


    }
}
