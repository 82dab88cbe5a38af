/*
 * Shows a multi-day weather forecast. The first day fills a header view added to the ListView, and
 * the remaining days fill the list rows through WeatherListAdapter. A list passed in the launching
 * intent under KEY_WEATHER is used when it holds at least one entry. Otherwise the forecast is
 * fetched over the network, parsed with Weather.mapInfo and rendered by the same loadWeatherValues
 * path. The header views must be bound by loadHeader before either path writes to them.
 */
package kia.driving.experience.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import kia.driving.experience.R
import kia.driving.experience.adapters.WeatherListAdapter
import kia.driving.experience.entities.Weather
import kia.driving.experience.services.NetworkRequestAsyncTask
import kia.driving.experience.utils.CodeHelper
import kia.driving.experience.utils.Commons
import kotlinx.android.synthetic.main.activity_weather.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import org.json.JSONObject

class WeatherActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra key under which callers pass a serializable ArrayList of Weather to this screen.
         */
        val KEY_WEATHER = "weather"
    }

    var mContext : Context? = null
    var tvTitle : TextView? = null
    var tvTemp : TextView? = null
    var tvDayName : TextView? = null
    var tvMinWeater : TextView? = null
    var tvMaxWeater : TextView? = null
    var imgWeather : ImageView? = null

    var weatherlist : ArrayList<Weather>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather)

        mContext = this

        if (intent.extras != null) {
            // A missing extra leaves weatherlist null, which initView treats the same as an empty
            // list by falling back to the server.
            weatherlist = intent.extras?.getSerializable(KEY_WEATHER) as ArrayList<Weather>?
        }

        initView()
    }

    private fun initView() {
        registerClickListeners()
        // Runs before any values are loaded so the header fields are bound; without it the
        // null-checked writes in loadWeatherValues would change nothing.
        loadHeader()

        if (weatherlist != null && (weatherlist?.size?: 0) > 0) {
            loadWeatherValues()
        } else {
            loadWeatherFromServer()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadWeatherValues() {
        if (weatherlist != null) {
            imgBackground?.visibility = View.VISIBLE
            tvTitle?.text = "Barcelona, Spain"

            if (weatherlist != null && (weatherlist?.size?: 0) > 0) {
                // The temp string is parsed as a double, truncated and zero-padded to two digits,
                // so "7.8" shows as "07°".
                tvTemp?.text = String.format("%02d", weatherlist?.get(0)?.temp?.toDouble()?.toInt()) + "°"
                tvDayName?.text = Commons.getfullDayNameFromDate(weatherlist?.get(0)?.date)
                tvMinWeater?.text = weatherlist?.get(0)?.low
                tvMaxWeater?.text = weatherlist?.get(0)?.high
                // CodeHelper turns the weather code into a drawable name, and getImage resolves
                // that name to a resource id.
                imgWeather?.setImageResource(getImage(CodeHelper.getImageName(weatherlist?.get(0)?.code!!)))

                // The first entry is shown in the header, the rest go to the list
                weatherlist?.removeAt(0)
                // The adapter gets the list after the removal, so with seven entries the header
                // shows one day and the rows show six.
                listViewWeather.adapter = WeatherListAdapter(mContext!!, weatherlist!!)
                OverScrollDecoratorHelper.setUpOverScroll(listViewWeather);
            }
        }
    }

    private fun loadHeader() {
        // Adding the inflated layout as a header makes it scroll with the rows, and its children
        // are then found through the ListView.
        listViewWeather.addHeaderView(layoutInflater.inflate(R.layout.weather_header, null));
        tvTitle = listViewWeather.findViewById(R.id.tvTitle)
        tvTemp = listViewWeather.findViewById(R.id.tvTemp)
        tvDayName = listViewWeather.findViewById(R.id.tvDayName)
        tvMinWeater = listViewWeather.findViewById(R.id.tvMinWeater)
        tvMaxWeater = listViewWeather.findViewById(R.id.tvMaxWeater)
        imgWeather = listViewWeather.findViewById(R.id.imgWeather)
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener {
            finish()
        }
    }

    fun getImage(imageName: String): Int {
        // Returns 0 when no drawable with that name exists in this package.
        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    @SuppressLint("SetTextI18n")
    private fun loadWeatherFromServer() {
        if (Commons.isNetworkConnected(mContext)) {
            // Requests a seven-day daily forecast; the listener registered below receives the raw
            // response text.
            val mNetworkRequestAsyncTask = NetworkRequestAsyncTask(mContext, getString(R.string.api_base_url) + "forecasts/barcelona,es?&format=json&filter=day&limit=7&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET", null,"", "GET")
            mNetworkRequestAsyncTask.execute()

            mNetworkRequestAsyncTask.setOnDetailsLoadListener(object : NetworkRequestAsyncTask.OnRequestLoadInterface {
                override fun onRequestComplete(result: String?) {
                    // An empty result skips parsing, and any parse error is caught and printed,
                    // leaving the screen without values.
                    if (result != "") {
                        try {
                            val jsonObject = JSONObject(result)

                            if (jsonObject.optBoolean("success", false)) {
                                // Only the periods of the first response element are mapped, and
                                // they replace any earlier list.
                                weatherlist = Weather.mapInfo(jsonObject.getJSONArray("response")?.getJSONObject(0)?.optString("periods","")!!)

                                loadWeatherValues()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        } else {
            // With no connection nothing is requested, and only the error is shown.
            Commons.showInternetConnectionError(mContext)
        }
    }
}
