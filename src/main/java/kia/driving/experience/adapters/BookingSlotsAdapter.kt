/*
 * Renders a list of BookingSlot rows and tracks one chosen slot by its list position. getView
 * picks each row's look from two inputs: whether the slot is booked, and whether its position
 * equals selectedSlot. Tapping an unbooked row stores its position and calls notifyDataSetChanged.
 * That re-runs getView for the visible rows, so the old choice shows unchecked and the new one
 * checked.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import kia.driving.experience.R
import kia.driving.experience.entities.BookingSlot

class BookingSlotsAdapter(internal var mContext: Context, internal var mlist: ArrayList<BookingSlot>) :
    ArrayAdapter<BookingSlot>(mContext, R.layout.weather_list_single_item, mlist) {

    /**
     * Position of the chosen slot, or -1 when none is chosen; no row has position -1, so at start
     * every free row shows unchecked.
     */
    var selectedSlot = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = mlist[position]

        var view = convertView

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.slot_booking_single_item, parent, false)
        }

        val tvTime = view?.findViewById(R.id.tvBookingTime) as TextView?
        val tvBookedOut = view?.findViewById(R.id.tvBookedOut) as TextView?
        val imgCross = view?.findViewById(R.id.imgCross) as ImageView?
        val rlRow = view?.findViewById(R.id.row) as RelativeLayout?


        tvTime?.text = data.timings

        // Booked rows get a dimmed cross, grey text and the booked-out label, whatever
        // selectedSlot holds.
        if (data.isSlotBooked) {
            imgCross?.setImageResource(R.drawable.selector_cross_btn)
            imgCross?.setColorFilter(ContextCompat.getColor(mContext, R.color.grey_dim))
            tvBookedOut?.visibility = View.VISIBLE
            tvTime?.setTextColor(ContextCompat.getColor(mContext, R.color.grey_dim))
            rlRow?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black))

        } else {

            if (position == selectedSlot) {
                // The filter is cleared because a recycled view may still carry the grey filter
                // set for a booked row.
                imgCross?.colorFilter = null
                imgCross?.setImageResource(R.drawable.checkbox_checked)
                rlRow?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_button_normal))
            } else {
                imgCross?.colorFilter = null
                imgCross?.setImageResource(R.drawable.checkbox_normal)
                rlRow?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black))
            }
            tvBookedOut?.visibility = View.GONE
            tvTime?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }

        /**
         * Slot selection event
         */
        rlRow?.setOnClickListener {
            // Taps on booked rows leave selectedSlot unchanged and trigger no redraw.
            if (!data.isSlotBooked) {
                selectedSlot = position
                notifyDataSetChanged()
            }
        }

        return view!!
    }

    override fun getCount(): Int {
        return mlist.size
    }
}
