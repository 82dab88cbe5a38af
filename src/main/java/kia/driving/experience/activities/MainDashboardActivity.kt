/*
 * Shows the main dashboard: three menu rows slide in, scrolling a horizontal view shifts two of
 * them at different rates, and a seven-day forecast request fills a weather label and icon.
 * onCreate hides the label, wires the navigation taps, attaches the scroll listener and sends the
 * request. onResume sends it again while weatherlist is still null. The request callback parses
 * the JSON reply into weatherlist, which is also handed to the weather screen when its tile is
 * tapped.
 */
package kia.driving.experience.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import kia.driving.experience.R
import kia.driving.experience.adapters.MainDashboardGridAdapter
import kia.driving.experience.entities.Menu
import kia.driving.experience.entities.Weather
import kia.driving.experience.services.NetworkRequestAsyncTask
import kia.driving.experience.utils.CodeHelper
import kia.driving.experience.utils.Commons
import kia.driving.experience.widgets.KIAButton
import kia.driving.experience.widgets.KIATextView
import org.json.JSONObject

class MainDashboardActivity : AppCompatActivity() {

    internal var gridAdapter: MainDashboardGridAdapter? = null
    internal var isTablet = false
    internal var mGridData = ArrayList<Menu>()
    var mContext : Context? = null
    var weatherlist : ArrayList<Weather>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_dashboard)

        mContext = this
        isTablet = resources.getBoolean(R.bool.isTablet)

        val topMenuAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.right_to_left)
        val centerMenuAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.right_to_left2)
        val bottomMenuAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.right_to_left3)

        findViewById<LinearLayout>(R.id.llTopMenu).startAnimation(topMenuAnimation)
        findViewById<LinearLayout>(R.id.llCenterMenu).startAnimation(centerMenuAnimation)
        findViewById<LinearLayout>(R.id.llBottomMenu).startAnimation(bottomMenuAnimation)

        // Hidden until a parsed forecast with at least one period arrives, so a failed or empty
        // reply leaves no stale text on screen.
        findViewById<KIATextView>(R.id.tvWeatherDetail).visibility = View.GONE
        registerClickListeners()
        loadScrollViewListener()
        loadWeatherFromServer()
    }

    /**
     * The scroll listener runs on every scroll change, so it only sets offsets and keeps no state
     * of its own.
     */
    private fun loadScrollViewListener(){
        // Parallax: the top and center menus follow the scroll at different rates
        findViewById<HorizontalScrollView>(R.id.scroll_view).viewTreeObserver.addOnScrollChangedListener {
            // Each row moves right by a fixed share of scrollX, so it drifts left more slowly than
            // the scrolled content. With scrollX = 100 px the top row shifts 53 px and the center
            // row 70.4 px; the bottom row gets no offset and scrolls at full speed.
            findViewById<LinearLayout>(R.id.llTopMenu).translationX = (Commons.convertDpToPixel(0f, mContext) + findViewById<HorizontalScrollView>(R.id.scroll_view).scrollX * 0.53).toFloat()
            findViewById<LinearLayout>(R.id.llCenterMenu).translationX = (Commons.convertDpToPixel(0f, mContext) + findViewById<HorizontalScrollView>(R.id.scroll_view).scrollX * 0.704).toFloat()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadWeatherFromServer(){
        // Without a connection no request is sent and weatherlist stays null, so the next onResume
        // tries again.
        if (Commons.isNetworkConnected(mContext)){
            val networkRequest: NetworkRequestAsyncTask = NetworkRequestAsyncTask(mContext, getString(R.string.api_base_url) + "forecasts/barcelona,es?&format=json&filter=day&limit=7&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET", null, null, "GET")
            networkRequest.execute()
            networkRequest.setOnDetailsLoadListener(object : NetworkRequestAsyncTask.OnRequestLoadInterface{
                override fun onRequestComplete(response: String?) {
                    // An empty reply is ignored. A malformed one, or any other exception while
                    // parsing, is caught below, so the label simply stays hidden.
                    if (!response.equals("")){
                        try{
                            val weatherJObject = JSONObject(response)
                            if (weatherJObject.optBoolean("success", false)){
                                // Only the first element of the "response" array is read, and its
                                // "periods" value is passed to Weather.mapInfo as a raw string.
                                weatherlist = Weather.mapInfo(weatherJObject.getJSONArray("response")?.getJSONObject(0)?.optString("periods","")!!)

                                if (weatherlist?.size!! > 0){
                                    // The "@t" placeholder in the string resource is replaced with
                                    // the first period's temperature.
                                    findViewById<KIATextView>(R.id.tvWeatherDetail).text = getString(R.string.weater_bcn).replace("@t", weatherlist?.get(0)?.temp.toString())
                                    findViewById<KIATextView>(R.id.tvWeatherDetail).visibility = View.VISIBLE
                                    // The weather code is mapped to a drawable name, which
                                    // getImage then resolves to a resource id.
                                    findViewById<ImageView>(R.id.imgWeather).setImageResource(getImage(CodeHelper.getImageName(weatherlist?.get(0)?.code!!)))
                                }
                            }
                        }catch (error: Exception){
                            error.printStackTrace()
                        }
                    }
                }
            })
        }else{
            Commons.showInternetConnectionError(mContext)
        }
    }

    /**
     * Resolves a drawable by name at runtime. Resources.getIdentifier returns 0 when no drawable
     * has that name.
     */
    fun getImage(imageName: String): Int {

        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    /**
     * Also runs straight after onCreate. It retries the forecast whenever none has been parsed
     * yet, for example after an offline start or a rejected reply.
     */
    override fun onResume() {
        super.onResume()
        if (weatherlist == null){
            loadWeatherFromServer()
        }
    }

    /**
     * Each tile starts its own screen. The side menu, music player and routes screens also swap in
     * custom enter and exit animations right after startActivity.
     */
    private fun registerClickListeners() {
        findViewById<ImageView>(R.id.imgMenu).setOnClickListener {
            startActivity(Intent(mContext, SideMenuListActivity::class.java))
            overridePendingTransition(R.anim.act_fade_in, R.anim.act_fade_out)
        }

        findViewById<KIAButton>(R.id.btnAgenda).setOnClickListener {
            startActivity(Intent(mContext, AgendaOverviewActivity::class.java))
        }

        findViewById<KIAButton>(R.id.btnContact).setOnClickListener {
            startActivity(Intent(mContext, ContactActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.btnBookTeam).setOnClickListener {
            startActivity(Intent(mContext, BookPhotoAndVideoTeamActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.btnMusicPlayer).setOnClickListener {
            startActivity(Intent(mContext, MusicPlayerActivity::class.java))
            overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
        }

        findViewById<KIAButton>(R.id.btnRoutes).setOnClickListener {
            startActivity(Intent(mContext, RoutesOverviewActivity::class.java))
            overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
        }

        findViewById<FrameLayout>(R.id.btnWeather).setOnClickListener {
            // weatherlist is passed as it stands at tap time, so it is still null if no forecast
            // has loaded yet.
            startActivity(Intent(mContext, WeatherActivity::class.java).putExtra(WeatherActivity.KEY_WEATHER,weatherlist))
        }

        findViewById<KIAButton>(R.id.btnSurvey).setOnClickListener {
            startActivity(Intent(mContext, SurveyQuestionsListActivity::class.java))
        }

        findViewById<ImageView>(R.id.btnPressKit).setOnClickListener {
            startActivity(Intent(mContext, PressKitActivity::class.java))
        }

        findViewById<ImageView>(R.id.btnFactsAndFigures).setOnClickListener {
            startActivity(Intent(mContext, FactsAndFiguresActivity::class.java))
        }

        findViewById<ImageView>(R.id.btnDiscoverEvent).setOnClickListener {
            startActivity(Intent(mContext, DiscoverTheEventActivity::class.java))
        }

        findViewById<KIAButton>(R.id.btnSpecs).setOnClickListener {
            startActivity(Intent(mContext, SpecsActivity::class.java))
        }
    }
}
