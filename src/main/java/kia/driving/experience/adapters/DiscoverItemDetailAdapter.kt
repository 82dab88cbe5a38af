/*
 * Shows a DiscoverItemDetail list as mixed rows, picking a layout for each item from its type.
 * Info rows show a title and text, summary rows hold the text, and any other type becomes a food
 * row with time, title and text. Every getView call inflates a fresh view for the chosen layout
 * and never reuses convertView. As a result, a recycled row of one layout is never handed to an
 * item that needs another.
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

class DiscoverItemDetailAdapter(internal var mContext: Context, internal var mlist: ArrayList<DiscoverItemDetail>) : ArrayAdapter<DiscoverItemDetail>(mContext, R.layout.weather_list_single_item, mlist) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = mlist[position]

        // TYPE_INFO and TYPE_SUMMARY have their own cells; every other type value falls through to
        // the food cell.
        return when (data.type) {
            DiscoverItemDetail.TYPE_INFO -> loadInfoCell(data, convertView, parent)
            DiscoverItemDetail.TYPE_SUMMARY -> loadSummaryCell(data, convertView, parent)
            else -> loadFoodCell(data, convertView, parent)
        }
    }

    private fun loadInfoCell(data: DiscoverItemDetail, convertView: View?, parent: ViewGroup): View {

        // Inflating with attachToRoot false leaves it to the list, not the inflater, to add the
        // row to parent.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.address_item_cell, parent, false)

        val tvDetail = view.findViewById(R.id.tvDetail) as TextView
        val tvTitle = view.findViewById(R.id.tvTitle) as TextView

        tvTitle.text = data.title
        tvDetail.text = data.text

        return view
    }

    private fun loadSummaryCell(data: DiscoverItemDetail, convertView: View?, parent: ViewGroup): View {

        val view = LayoutInflater.from(getContext()).inflate(R.layout.summary_cell, parent, false)

        val tvSummary = view.findViewById(R.id.tvSummary) as TextView

        tvSummary.text = data.text
        // The summary label is filled but set to GONE, so it takes no space in the row.
        tvSummary.visibility = View.GONE

        return view
    }

    private fun loadFoodCell(data: DiscoverItemDetail, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.food_item_cell, parent, false)

        val tvDetail = view.findViewById(R.id.tvDetail) as TextView
        val tvTitle = view.findViewById(R.id.tvTitle) as TextView
        val tvTime = view.findViewById(R.id.tvTime) as TextView

        tvTime.text = data.time
        tvTitle.text = data.title
        tvDetail.text = data.text

        return view
    }

    override fun getCount(): Int {
        return mlist.size
    }
}
