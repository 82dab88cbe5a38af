/*
 * Fills each row with the title of the side menu entry at that position, inflating the row layout
 * given to the constructor only when no recycled row is passed in.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import kia.driving.experience.R
import kia.driving.experience.entities.SideMenuItemData

/**
 * One row of the given layout per side menu entry, showing its title.
 */
class SideMenuListAdapter(internal var mContext: Context?, internal var resource: Int, internal var mlist: ArrayList<SideMenuItemData>) :
    ArrayAdapter<SideMenuItemData>(mContext, resource, mlist) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row already holds the title view, so only its text is replaced.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        view.findViewById<TextView>(R.id.tvTitle).text = mlist[position].title
        return view
    }

    /**
     * Counts the same list that was handed to ArrayAdapter and that getView reads.
     */
    override fun getCount(): Int {
        return mlist.size
    }
}
