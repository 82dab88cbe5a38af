/*
 * Lists DiscoverItemDetail entries as location_and_distance_item_cell rows that show each item's
 * title and text, whatever its type. Rows come from convertView when the list offers one,
 * otherwise from a new inflation. Both fields are refilled every time, so no text from a previous
 * item remains on a reused row.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import kia.driving.experience.R
import kia.driving.experience.entities.DiscoverItemDetail

class LocationAndDistancesListAdapter(internal var mContext: Context, internal var mlist: ArrayList<DiscoverItemDetail>) : ArrayAdapter<DiscoverItemDetail>(mContext, R.layout.weather_list_single_item, mlist) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = mlist[position]

        var view = convertView

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.location_and_distance_item_cell, parent, false)
        }

        val tvDetail = view?.findViewById(R.id.tvDetail) as TextView?
        val tvTitle = view?.findViewById(R.id.tvTitle) as TextView?
        tvTitle?.text = data.title
        tvDetail?.text = data.text

        return view!!
    }

    override fun getCount(): Int {
        return mlist.size
    }
}
