/*
 * Binds each spec to a list row with its name and an icon. The icon's drawable is found by the
 * spec's image name at bind time, and a recycled row gets both fields set again.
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
import kia.driving.experience.entities.Specs

class SpecsListAdapter(
        internal var mContext: Context, internal var mlist: ArrayList<Specs>) : ArrayAdapter<Specs>(mContext, R.layout.weather_list_single_item, mlist) {

    override fun getCount(): Int {
        return mlist.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val specs = mlist[position]
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.specs_single_item, parent, false)
        }
        val tvTitle = convertView?.findViewById<TextView>(R.id.tvSpecName)
        val icon = convertView?.findViewById<ImageView>(R.id.imgSpecs)

        tvTitle?.text = specs.name

        // The spec stores a drawable name rather than an id, so it is resolved on every bind; an
        // unknown name yields id 0.
        icon?.setImageResource(getImage(specs.image))

        return convertView!!
    }

    fun getImage(imageName: String): Int {

        // The context here is the one passed to ArrayAdapter, which is the same object as
        // mContext.
        return context.resources.getIdentifier(imageName, "drawable", context.packageName)
    }
}
