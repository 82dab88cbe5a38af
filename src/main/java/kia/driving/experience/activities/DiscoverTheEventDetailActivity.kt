package kia.driving.experience.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

import kia.driving.experience.R
import kia.driving.experience.adapters.DiscoverItemDetailAdapter
import kia.driving.experience.entities.DiscoverItem
import kia.driving.experience.entities.MapMarkerInfoData
import kia.driving.experience.utils.Commons
import kia.driving.experience.widgets.WorkaroundMapFragment

import kotlinx.android.synthetic.main.activity_discover_the_event_detail.*

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class DiscoverTheEventDetailActivity : BaseMapActivity(), OnMapReadyCallback {

    var selectedEvent: DiscoverItem? = null
    var llContainer: LinearLayout? = null
    var tvTitle: TextView? = null
    var tvSubTitle: TextView? = null
    var imgHeader: ImageView? = null
    var adapter: DiscoverItemDetailAdapter? = null
    var imgLock: ImageView? = null

    internal var isMapCreated = false

    var isMapLock = true

    private var cu: CameraUpdate? = null
    private var googleMap: GoogleMap? = null
    private var map: View? = null
    private var mapFrame: FrameLayout? = null

    var mapFragment: SupportMapFragment? = null
    var mContext: Context? = null


    /**
     * Reads the selected event from the launching intent, queues its map marker, then builds the
     * list; the order matters because initView reads selectedEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_the_event_detail)
        mContext = this
        if (intent.extras != null) {

            selectedEvent = intent.extras?.getSerializable(DiscoverTheEventActivity.KEY_SELECTED_EVENT) as DiscoverItem
            // Adds the event's single marker, titled with its subtitle and placed at its lat/lng,
            // before the map exists, so onMapReady can draw it later.
            mMarkersList.add(MapMarkerInfoData("1", selectedEvent?.subTitle, "", selectedEvent?.lat, selectedEvent?.lng, "", ""))

        }

        initView()
    }

    private fun initView() {

        // The back button is wired even when no event was passed, so the screen can still be
        // closed.
        registerClickListeners()
        if (selectedEvent != null) {
            addHeaderView()
            adapter = DiscoverItemDetailAdapter(mContext!!, selectedEvent?.details!!)
            listViewDiscoverTheEvent.adapter = adapter

            OverScrollDecoratorHelper.setUpOverScroll(listViewDiscoverTheEvent)

            // The map footer is added only when map_img is not an empty string; otherwise the list
            // gets 32 dp of bottom padding, converted to pixels, in place of the footer.
            if (selectedEvent?.map_img != "") {
                addFooterView()
            } else {
                listViewDiscoverTheEvent.setPadding(0, 0, 0, Commons.convertDIPToPixel(mContext, 32))
            }
        }

    }

    private fun addFooterView() {

        val footer = layoutInflater.inflate(R.layout.discover_the_event_footer, null)
        listViewDiscoverTheEvent.addFooterView(footer)

        // These views come from the footer, so they can be found only after addFooterView has
        // attached it to the list.
        mapFrame = listViewDiscoverTheEvent?.findViewById(R.id.map_frame)
        map = listViewDiscoverTheEvent?.findViewById(R.id.map)

        mapFrame?.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.map_bg))

        imgLock = listViewDiscoverTheEvent.findViewById(R.id.imgLock)

        mapFragment = supportFragmentManager.findFragmentById(R.id.mapView) as WorkaroundMapFragment
        mapFragment?.getMapAsync(this)

        (mapFragment as WorkaroundMapFragment).setListener(object : WorkaroundMapFragment.OnTouchListener {
            override fun onTouch() {
                listViewDiscoverTheEvent?.requestDisallowInterceptTouchEvent(true)
            }
        })

        // Either this first layout pass or onMapReady may finish first, so both call HandleMapZoom
        // with the current isMapCreated and googleMap.
        listViewDiscoverTheEvent!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so isMapCreated is set and the
                // zoom is handled only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    listViewDiscoverTheEvent!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    listViewDiscoverTheEvent!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
                isMapCreated = true
                HandleMapZoom(isMapCreated, googleMap)

            }

        })

        // Each tap flips between locked and unlocked, using isMapLock as the current state.
        imgLock?.setOnClickListener {
            if (isMapLock) {
                unlockGoogleMap()
            } else {
                lockGoogleMap()
            }
        }
    }

    /**
     * Locking disables the map and lets the list take touches again, so a drag over the map
     * scrolls the list.
     */
    private fun lockGoogleMap() {
        isMapLock = true
        imgLock?.setImageResource(R.drawable.selector_lock_icon)
        /**
         *  lock map
         */
        setEnableGoogleMap(googleMap, false)

        (mapFragment as WorkaroundMapFragment).setListener(object : WorkaroundMapFragment.OnTouchListener {
            override fun onTouch() {
                listViewDiscoverTheEvent?.requestDisallowInterceptTouchEvent(false)
            }
        })
    }

    /**
     * Unlocking enables the map and blocks list interception while the map is touched, so the map
     * gets pan and zoom gestures.
     */
    private fun unlockGoogleMap() {
        isMapLock = false
        imgLock?.setImageResource(R.drawable.selector_unlock_icon)
        /**
         *  unlock map
         */
        setEnableGoogleMap(googleMap, true)
        (mapFragment as WorkaroundMapFragment).setListener(object : WorkaroundMapFragment.OnTouchListener {
            override fun onTouch() {
                listViewDiscoverTheEvent?.requestDisallowInterceptTouchEvent(true)
            }
        })

    }

    /**
     * Fills the header with the event's title, subtitle and cover, then adds one thumbnail per
     * photo to llContainer.
     */
    private fun addHeaderView() {

        val header = layoutInflater.inflate(R.layout.discover_the_event_header, null)

        listViewDiscoverTheEvent.addHeaderView(header)

        tvTitle = listViewDiscoverTheEvent.findViewById<TextView>(R.id.tvTitle)
        tvSubTitle = listViewDiscoverTheEvent.findViewById<TextView>(R.id.tvSubTitle)
        imgHeader = listViewDiscoverTheEvent.findViewById<ImageView>(R.id.imgHeaderTop)
        llContainer = listViewDiscoverTheEvent.findViewById<LinearLayout>(R.id.llContainer)

        tvTitle?.text = selectedEvent?.title
        tvSubTitle?.text = selectedEvent?.subTitle
        imgHeader?.setImageResource(getImage(selectedEvent?.cover))

        val photos = selectedEvent?.photos
        if (photos != null) {
            if (photos.size > 0) {
                for (i in 0 until photos.size) {

                    val view: View
                    // The last photo uses a separate layout; for example, with 3 photos, indices 0
                    // and 1 use the normal item and index 2 uses the last item.
                    if (i + 1 >= photos.size) {

                        view = layoutInflater.inflate(R.layout.dicover_event_image_last_item, null)
                    } else {
                        view = layoutInflater.inflate(R.layout.dicover_event_image_item, null)
                    }
                    val imgEventDetail = view.findViewById<ImageView>(R.id.imgEventDetail)
                    imgEventDetail.setImageResource(getImage(photos.get(i)))

                    // Opens the slider with the full photo list and this thumbnail's index, so it
                    // starts on the tapped photo.
                    imgEventDetail.setOnClickListener {
                        startActivity(Intent(mContext, PressKitSliderActivity::class.java).putStringArrayListExtra(PressKitSliderActivity.KEY_PHOTOS, selectedEvent?.photos).putExtra(PressKitSliderActivity.KEY_SELECTED_POSITION, i))
                    }

                    llContainer?.addView(view)

                }
            }
        }
    }

    private fun registerClickListeners() {

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
    }

    /**
     * Returns 0 for an empty name; otherwise it looks up a drawable with that name in this
     * package, and getIdentifier returns 0 when none matches.
     */
    private fun getImage(imageName: String?): Int {

        if (imageName == "") return 0
        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    /**
     * Sets the zoom level and map height before setUpMap runs, then locks the map at once, so it
     * starts in the state that isMapLock's initial true describes.
     */
    override fun onMapReady(map: GoogleMap?) {

        zoomLevel = 10f
        mapHeight = resources.getDimension(R.dimen.map_height_discover_event_detail).toInt()

        googleMap = map
        lockGoogleMap()

        setUpMap(googleMap, mapFrame)
        // The markers hash map is set up before setCustomMarkers draws the marker queued in
        // onCreate.
        setUpMarkersHashMap()
        setCustomMarkers(mMarkersList, googleMap)
        // If the first layout pass has not run yet, isMapCreated is still false here, and the
        // global layout listener repeats this call once it is true.
        HandleMapZoom(isMapCreated, googleMap)
    }
}
