/*
 * Binds routes into grid cells that show the title, the distance and ETA on two lines, and a line
 * view drawn in the route's colour. Cells are recycled, so every field is set again on each bind.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import kia.driving.experience.R
import kia.driving.experience.entities.Route
import kia.driving.experience.utils.CustomDrawable

class RoutesGridAdapter(
        internal var mContext: Context, internal var mlist: ArrayList<Route>) : ArrayAdapter<Route>(mContext, R.layout.weather_list_single_item, mlist) {


    override fun getCount(): Int {
        return mlist.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val route = mlist[position]
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.routes_grid_single_item, parent, false)
        }
        val tvTitle = convertView?.findViewById<TextView>(R.id.tvTitle)
        val tvLoopTime = convertView?.findViewById<TextView>(R.id.tvLoopTime)
        val line = convertView?.findViewById<View>(R.id.line)


        tvTitle?.text = route.title
        // The two values are joined with a newline, e.g. "12 km" and "20 min" give "12 km\n20
        // min".
        tvLoopTime?.text = route.distance+"\n"+route.eta

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // routeColor must be a colour string such as "#RRGGBB".
        CustomDrawable.setBackgroundWithRadius(line, Color.parseColor(route.routeColor), mContext, 2)

        return convertView!!
    }

    fun getImage(imageName: String): Int {

        // Resolves a drawable id by name; 0 when absent.
        return mContext.resources.getIdentifier(imageName, "drawable", mContext.packageName)
    }
}
