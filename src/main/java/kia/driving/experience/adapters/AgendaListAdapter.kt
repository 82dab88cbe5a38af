/*
 * Binds each AgendaListData entry to an agenda_list_item row, reusing the recycled row when the
 * list offers one, and fills a time label and a description label. The time label shows the
 * entry's title when it is non-empty, otherwise a range built from its start and end times.
 */
package kia.driving.experience.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import kia.driving.experience.R
import kia.driving.experience.entities.AgendaListData

class AgendaListAdapter(internal var mContext: Context, internal var mlist: ArrayList<AgendaListData>) :
    ArrayAdapter<AgendaListData>(mContext, R.layout.agenda_list_item, mlist) {

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = mlist[position]

        var view = convertView

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.agenda_list_item, parent, false)
        }

        val tvTime = view?.findViewById(R.id.tv_time) as TextView?
        val tvDesc = view?.findViewById(R.id.tv_desc) as TextView?

        if (data.title != "")
            tvTime?.text = data.title
        else
            tvTime?.text = "${data.startTime} — ${data.endTime}"
        tvDesc?.text = data.description

        return view!!
    }

    override fun getCount(): Int {
        return mlist.size
    }
}
