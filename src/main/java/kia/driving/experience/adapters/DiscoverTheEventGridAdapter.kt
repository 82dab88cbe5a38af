/*
 * Fills a grid of DiscoverItem cells with a title and an icon looked up by name. Taps on the icon
 * go to an optional OnItemClickListener along with the cell's position. Each time a cell is drawn,
 * its icon is resolved to a drawable named selector_ plus the item's menuIcon.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import kia.driving.experience.R
import kia.driving.experience.entities.DiscoverItem

class DiscoverTheEventGridAdapter(internal var mContext: Context, internal var mlist: ArrayList<DiscoverItem>) : ArrayAdapter<DiscoverItem>(mContext, R.layout.weather_list_single_item, mlist) {

    /**
     * Click callback
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = mlist[position]

        var view = convertView

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.discover_the_event_item, parent, false)
        }

        val imgItem = view?.findViewById(R.id.imgItem) as ImageView?
        val tvTitle = view?.findViewById(R.id.tvTitle) as TextView?
        tvTitle?.text = data.title
        imgItem?.setImageResource(getImage(data.menuIcon))
        imgItem?.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(position)
            }
        }

        return view!!
    }

    override fun getCount(): Int {
        return mlist.size
    }

    /**
     * Builds a resource name from imageName, so "map" becomes the drawable selector_map in this
     * app's package. An empty name returns 0 without a lookup, and getIdentifier also returns 0
     * when no such drawable exists.
     */
    fun getImage(imageName: String): Int {
        if (imageName == "")
            return 0
        return mContext.resources.getIdentifier("selector_$imageName", "drawable", mContext.packageName)
    }

    /**
     * Callback interface
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
