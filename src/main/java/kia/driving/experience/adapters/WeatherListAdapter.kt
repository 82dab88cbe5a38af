/*
 * Binds a list of Weather entries to list rows, one row per entry, with getCount taking the size
 * from the same list. getView reuses the recycled row when one is passed and inflates the
 * single-item layout otherwise. It then fills in the full day name from the entry's date, the low
 * and high values as given, and an icon. The icon name comes from CodeHelper for the entry's code,
 * and getImage turns it into a drawable resource ID.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import java.util.ArrayList

import kia.driving.experience.R
import kia.driving.experience.entities.Weather
import kia.driving.experience.utils.CodeHelper
import kia.driving.experience.utils.Commons

class WeatherListAdapter(internal var mContext: Context, internal var mlist: ArrayList<Weather>) : ArrayAdapter<Weather>(mContext, R.layout.weather_list_single_item, mlist) {
    override fun getView(position: Int, convertview: View?, parent: ViewGroup): View {
        var convertView = convertview
        val weather = mlist[position]

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.weather_list_single_item, parent, false)
        }


        val tvDayName = convertView?.findViewById(R.id.tvDayName) as TextView?
        val tvLow = convertView?.findViewById(R.id.tvMinWeater) as TextView?
        val tvHigh = convertView?.findViewById(R.id.tvMaxWeater) as TextView?
        val imgWeather = convertView?.findViewById(R.id.imgWeater) as ImageView?
        tvDayName?.text = Commons.getfullDayNameFromDate(weather.date)
        tvLow?.text = weather.low
        tvHigh?.text = weather.high

        imgWeather?.setImageResource(getImage(CodeHelper.getImageName(weather.code)))


        return convertView!!
    }

    override fun getCount(): Int {
        return mlist.size
    }

    /**
     * getIdentifier looks the name up among this package's drawables and returns 0 when none has
     * that name.
     */
    fun getImage(imageName: String): Int {

        return mContext.resources.getIdentifier(imageName, "drawable", mContext.packageName)
    }

}
