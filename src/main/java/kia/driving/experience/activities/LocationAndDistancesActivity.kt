/*
 * Shows one selected event's title, subtitle, details list and route map, with the map placed
 * inside the list's header. onCreate reads the event from the intent, turns each of its points
 * into a marker entry, then builds the list, header and map. onMapReady sets the map sizing
 * fields, locks the map, adds the markers and draws the event's polyline. HandleMapZoom is called
 * both from a one-time layout listener and from onMapReady, passing isMapCreated and the current
 * map, so it runs after whichever of the two happens last. A lock icon switches map touches
 * between moving the map and scrolling the list.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import kia.driving.experience.R
import kia.driving.experience.adapters.LocationAndDistancesListAdapter
import kia.driving.experience.entities.DiscoverItem
import kia.driving.experience.entities.MapMarkerInfoData
import kia.driving.experience.utils.Commons
import kia.driving.experience.widgets.WorkaroundMapFragment
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class LocationAndDistancesActivity : BaseMapActivity(), OnMapReadyCallback {

    var adapter: LocationAndDistancesListAdapter? = null

    var selectedEvent: DiscoverItem? = null

    var mContext: Context? = null
    var tvTitle: TextView? = null
    var tvSubTitle: TextView? = null
    var imgLock: ImageView? = null
    private var mapFrame: FrameLayout? = null
    var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_and_distances)
        mContext = this

        if (intent.extras != null) {
            // Any extras bundle must hold the event under KEY_SELECTED_EVENT, because the non-null
            // cast throws if the value is missing.
            selectedEvent = intent.extras?.getSerializable(DiscoverTheEventActivity.KEY_SELECTED_EVENT) as DiscoverItem

            // The points list must be non-null. Each point becomes a marker whose id is its index
            // as a string, so three points give the ids "0", "1" and "2".
            for (i in 0 until selectedEvent?.points?.size!!) {
                val point = selectedEvent?.points?.get(i)
                mMarkersList.add(MapMarkerInfoData(i.toString(), point?.title, "", point?.latitude, point?.longitude, "", ""))
            }
        }
        initView()
    }

    private fun initView() {
        registerClickListeners()

        if (selectedEvent != null) {
            addHeaderView()
            // The event's details must be non-null; they fill the list rows below the header.
            adapter = LocationAndDistancesListAdapter(mContext!!, selectedEvent?.details!!)

            val list = findViewById<ListView>(R.id.listViewLocationAndDistances)
            list.adapter = adapter

            OverScrollDecoratorHelper.setUpOverScroll(findViewById<ListView>(R.id.listViewLocationAndDistances))
        }
    }

    /**
     * Starts true to match onMapReady, which locks the map first. The lock icon flips it through
     * unlockGoogleMap and lockGoogleMap.
     */
    var isMapLock: Boolean = true
    /**
     * Becomes true only in the first global layout callback, which tells HandleMapZoom that the
     * header map has been laid out.
     */
    internal var isMapCreated: Boolean = false

    private fun addHeaderView() {
        // The header is added before initView sets the adapter, which older ListView versions
        // require. The header's views are then found by searching inside the list.
        findViewById<ListView>(R.id.listViewLocationAndDistances).addHeaderView(layoutInflater.inflate(R.layout.location_and_distances_header, null))
        tvTitle = findViewById<ListView>(R.id.listViewLocationAndDistances).findViewById<TextView>(R.id.tvTitle)
        tvSubTitle = findViewById<ListView>(R.id.listViewLocationAndDistances).findViewById<TextView>(R.id.tvDetail)
        imgLock = findViewById<ListView>(R.id.listViewLocationAndDistances).findViewById<ImageView>(R.id.imgLock)
        mapFrame = findViewById<ListView>(R.id.listViewLocationAndDistances)?.findViewById<FrameLayout>(R.id.map_frame)

        if (mapFrame != null) {
            mapFrame?.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.map_bg))
        }

        // The cast to WorkaroundMapFragment is required because lockGoogleMap and unlockGoogleMap
        // call its setListener.
        mapFragment = supportFragmentManager.findFragmentById(R.id.mapView) as WorkaroundMapFragment
        if (mapFragment != null) {
            mapFragment?.getMapAsync(this)
        }

        if (tvTitle != null) {
            tvTitle?.text = selectedEvent?.title
        }

        if (tvSubTitle != null) {
            tvSubTitle?.text = selectedEvent?.subTitle
        }

        // Zoom the map once the list (and the map inside its header) has been laid out
        findViewById<ListView>(R.id.listViewLocationAndDistances).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself so the zoom runs only once. The removal method was
                // renamed in API 17, so older devices call the old name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    findViewById<ListView>(R.id.listViewLocationAndDistances).viewTreeObserver.removeOnGlobalLayoutListener(this);
                } else {
                    findViewById<ListView>(R.id.listViewLocationAndDistances).viewTreeObserver.removeGlobalOnLayoutListener(this);
                }
                isMapCreated = true
                HandleMapZoom(isMapCreated, googleMap)
            }
        })

        if (imgLock != null) {
            imgLock?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isMapLock) {
                        unlockGoogleMap()
                    } else {
                        lockGoogleMap()
                    }
                }
            })
        }
    }

    /**
     * Sets the icon, disables map gestures through setEnableGoogleMap, and lets the list intercept
     * touches that start on the map.
     */
    private fun lockGoogleMap() {
        isMapLock = true
        if (imgLock != null) {
            imgLock?.setImageResource(R.drawable.selector_lock_icon)
        }
        setEnableGoogleMap(googleMap, false)
        // Locked: the list may intercept touches on the map and keep scrolling
        (mapFragment as WorkaroundMapFragment).setListener(object : WorkaroundMapFragment.OnTouchListener {
            override fun onTouch() {
                val view: ListView? = findViewById(R.id.listViewLocationAndDistances)
                view?.requestDisallowInterceptTouchEvent(false)
            }
        })
    }

    /**
     * Mirrors lockGoogleMap: it enables map gestures and stops the list from intercepting touches
     * that start on the map.
     */
    private fun unlockGoogleMap() {
        isMapLock = false
        if (imgLock != null) {
            imgLock?.setImageResource(R.drawable.selector_unlock_icon)
        }
        setEnableGoogleMap(googleMap, true)
        // Unlocked: touches on the map go to the map instead of scrolling the list
        (mapFragment as WorkaroundMapFragment).setListener(object : WorkaroundMapFragment.OnTouchListener {
            override fun onTouch() {
                val view: ListView? = findViewById(R.id.listViewLocationAndDistances)
                view?.requestDisallowInterceptTouchEvent(true)
            }
        })
    }

    private fun registerClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onMapReady(_googleMap: GoogleMap?) {
        // These base-class fields are set before the helper calls below. The padding is 20 dp
        // converted to pixels.
        zoomLevel = 0f
        paddingMap = Commons.convertDIPToPixel(mContext!!, 20)
        mapHeight = resources.getDimension(R.dimen.map_height_discover_event_detail).toInt()
        markerID = R.drawable.map_marker_white

        googleMap = _googleMap
        // The map starts locked, so the page scrolls normally until the icon is tapped.
        lockGoogleMap()
        setUpMap(googleMap, mapFrame)
        setUpMarkersHashMap()
        setCustomMarkers(mMarkersList, googleMap)
        // If layout has not finished yet, isMapCreated is still false here, and the layout
        // listener repeats this call with the map once it is set.
        HandleMapZoom(isMapCreated, googleMap)

        // The event's polyLine must be non-null. It is drawn in the rouge color on top of the
        // markers.
        drawPolyLine(selectedEvent?.polyLine!!, ContextCompat.getColor(mContext!!, R.color.rouge), googleMap)
    }

}
