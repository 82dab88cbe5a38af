/*
 * A base activity that sets up a Google Map, places markers with text labels, draws encoded routes
 * and fits the camera around them. Callers pass the map in after it is ready and call setUpMap
 * once. They must call setUpMarkersHashMap before setCustomMarkers, because addMarker writes into
 * both maps with !!. zoomAnimateLevelToFitMarkers builds bounds from markersHashMap and sets
 * isMapLoadingFailed when the camera update throws, and setUpMap's map-loaded callback then
 * retries with those bounds. Delayed work uses one-shot Timers that post back to the UI thread,
 * and drawn polylines build up in polyLines until clearAllPolyLines removes them.
 */
package kia.driving.experience.activities

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil

import java.util.Timer
import java.util.TimerTask

import kia.driving.experience.R
import kia.driving.experience.entities.MapMarkerInfoData
import kia.driving.experience.map.CustomMarker
import kia.driving.experience.utils.Commons

@SuppressLint("Registered")
open class BaseMapActivity : AppCompatActivity(){
    /**
     * Set in onCreate; loadMapColor and addMarker dereference it with !!, so they must not run
     * before onCreate.
     */
    private var mContext: Context? = null
    /**
     * Set when a fit-to-markers camera update throws IllegalStateException, and cleared when the
     * map-loaded callback retries.
     */
    var isMapLoadingFailed = false
    /**
     * Keys are the CustomMarkers placed by addMarker; their coordinates are the points
     * zoomAnimateLevelToFitMarkers fits.
     */
    var markersHashMap: HashMap<CustomMarker, Marker>? = null
    var typeface: Typeface? = null
    /**
     * Last fitted marker bounds, kept so the map-loaded callback can retry the camera move.
     */
    var bounds: LatLngBounds? = null
    /**
     * Chooses animateCamera over moveCamera for the fit-to-markers update.
     */
    var animate: Boolean = false
    var zoomLevel = 14F
    /**
     * Maps each placed Marker to its position in the list given to setCustomMarkers.
     */
    var MarkerMap: HashMap<Marker, Int>? = null
    /**
     * Height in pixels that is passed to newLatLngBounds; the width is the screen width.
     */
    var mapHeight =  198
    var paddingMap =  10
    /**
     * Drawable decoded as the pin image for every marker.
     */
    var markerID = R.drawable.map_marker_red
    var mMarkersList = ArrayList<MapMarkerInfoData>()
    var polyLines = ArrayList<Polyline>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Used for the marker label text in addMarker.
        typeface = Typeface.createFromAsset(assets, "fonts/DesignKOTFB.otf")
    }

    fun setUpMap(googleMap: GoogleMap ?=null, mapFrame: FrameLayout ?=null){
        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.style_json))

        // If one setter throws, the ones after it are skipped and the error is only printed.
        try {
            initializeUiSettings(googleMap)
            initializeMapTraffic(googleMap)
            initializeMapType(googleMap)
            initializeMapViewSettings(googleMap)
        }catch (e : Exception){
            e.printStackTrace()
        }

        googleMap?.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
            //called once the map has finished rendering
            override fun onMapLoaded() {
                // Timer callbacks run off the UI thread, so map and view calls are posted back
                // with runOnUiThread. Each timer runs one task and then ends its thread.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        this@BaseMapActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                // loadMapColor schedules its own 100 ms timer, so the frame turns
                                // transparent about 200 ms after the map loads.
                                loadMapColor(mapFrame)
                            }
                        })
                    }
                }, 100)

                //retry fitting the bounds if the earlier camera update failed
                if(isMapLoadingFailed && bounds != null)
                {
                    // Cleared before scheduling so that the retry happens once per failed fit.
                    isMapLoadingFailed = false
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            timer.cancel()
                            this@BaseMapActivity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    // This retry uses the map's own size, unlike the first fit,
                                    // which passes the screen width and mapHeight.
                                    googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingMap))
                                }
                            })
                        }
                    }, 600)
                }

            }
        })
    }

    /**
     * Rotation is turned off but tilt is left on, so a tilted camera is still possible.
     */
    private fun initializeUiSettings(googleMap: GoogleMap ?=null){
        googleMap?.uiSettings?.isCompassEnabled = false
        googleMap?.uiSettings?.isRotateGesturesEnabled = false
        googleMap?.uiSettings?.isTiltGesturesEnabled = true
        googleMap?.uiSettings?.isZoomControlsEnabled = false
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
    }

    private fun initializeMapTraffic(googleMap: GoogleMap ?=null){
        googleMap?.isTrafficEnabled = false
    }

    private fun initializeMapType(googleMap: GoogleMap ?=null){
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    private fun initializeMapViewSettings(googleMap: GoogleMap ?=null){
        googleMap?.isIndoorEnabled = false
        googleMap?.isBuildingsEnabled = false
    }

    internal fun loadMapColor(mapFrame: FrameLayout ?=null) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                this@BaseMapActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Does nothing when mapFrame is null.
                        mapFrame?.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.transparent))
                    }
                })
            }
        }, 100)
    }

    fun zoomAnimateLevelToFitMarkers(googleMap: GoogleMap ?=null)
    {
        // With no markers, it returns before touching bounds, so any earlier bounds stay available
        // for a retry.
        if (markersHashMap == null || markersHashMap?.size == 0) {
            return
        }
        // Example: markers at (10, 20) and (12, 24) give bounds from (10, 20) to (12, 24), centred
        // on (11, 22).
        val builder = LatLngBounds.Builder()
        for (customMarker in markersHashMap!!.keys) {
            builder.include(LatLng(customMarker.customMarkerLatitude, customMarker.customMarkerLongitude))
        }
        bounds = builder.build()
        // All three sizes are in pixels; with the defaults the box is the screen width by 198 px,
        // with 10 px padding.
        val cu = CameraUpdateFactory.newLatLngBounds(bounds, resources.displayMetrics.widthPixels, mapHeight, paddingMap)
        try {
            if (animate) {
                googleMap?.animateCamera(cu)
            } else {
                googleMap?.moveCamera(cu)
            }

            // A positive zoomLevel replaces the fitted zoom with a fixed zoom (14 by default) on the
            // markers' centre. This update cancels an animated fit, so it moves there itself. Set it
            // to 0 or less to keep the fit.
            if (zoomLevel > 0) {
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds!!.center, zoomLevel))
            }

        } catch (ex: IllegalStateException) {
            // Only IllegalStateException is caught. If the map has not yet reported loaded, its
            // callback retries with bounds.
            isMapLoadingFailed = true
        }
    }

    private fun addMarker(customMarker: CustomMarker, index: Int, mData: MapMarkerInfoData, googleMap: GoogleMap ?=null) {
        val bmp = BitmapFactory.decodeResource(resources, markerID)
        // The canvas is 11 times the pin's width and 3 times its height. Example: a 20×30 pin
        // gives 220×90, with the pin drawn at x = 100, y = 15, leaving the lower part for the
        // label.
        val bmp2 = Bitmap.createBitmap(bmp.width*11, bmp.height*3, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp2)
        val paint = Paint()
        paint.color = Color.WHITE
        canvas.drawBitmap(bmp, (bmp2.width / 2 - bmp.width / 2).toFloat(), (bmp.height/2).toFloat(), paint)

        val linearLayout = LinearLayout(this@BaseMapActivity)
        val textview = TextView(this@BaseMapActivity)
        // The label fills the whole canvas, and bottom gravity puts the text under the pin.
        textview.width = canvas.width
        textview.height = canvas.height
        textview.minWidth = canvas.width
        textview.minHeight = canvas.height
        textview.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        textview.visibility = View.VISIBLE
        textview.text = mData.name
        textview.isAllCaps = true
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.map_marker_text_size))
        textview.setTextColor(ContextCompat.getColor(mContext!!, R.color.white))
        textview.setTypeface(typeface)
        // letterSpacing exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textview.letterSpacing = 0.09f
        }

        linearLayout.addView(textview)
        // The layout is never attached to a window, so it must be measured and laid out by hand
        // before draw can render it into the bitmap.
        linearLayout.measure(canvas.width, canvas.height)
        linearLayout.layout(0, 0, canvas.width, canvas.height)
        linearLayout.gravity = Gravity.BOTTOM
        linearLayout.draw(canvas)

        val markerOptions = MarkerOptions()
            .position(LatLng(customMarker.customMarkerLatitude, customMarker.customMarkerLongitude))
            .icon(BitmapDescriptorFactory.fromBitmap(bmp2))
            .anchor(0.5f, 0.0f)
        // Throws if googleMap is null or if setUpMarkersHashMap has not created the maps.
        val marker = googleMap!!.addMarker(markerOptions)
        addMarkerToHashMap(customMarker, marker)
        MarkerMap!!.put(marker, index)
    }

    /**
     * Clearing the maps does not remove markers already drawn on the map.
     */
    fun setUpMarkersHashMap(){
        if (markersHashMap == null) {
            markersHashMap = HashMap()
        } else {
            markersHashMap!!.clear()
        }

        if (MarkerMap == null) {
            MarkerMap = HashMap()
        } else {
            MarkerMap!!.clear()
        }
    }

    fun addMarkerToHashMap(customMarker: CustomMarker, marker: Marker) {
        markersHashMap!![customMarker] = marker
    }

    /**
     * Matches by customMarkerId with a linear scan, so a different CustomMarker instance with the
     * same id still finds the Marker; returns null when none matches.
     */
    fun findMarker(customMarker: CustomMarker): Marker? {
        for (entry in markersHashMap!!.entries) {
            if (customMarker.customMarkerId.equals(entry.key.customMarkerId)) {
                return entry.value
            }
        }
        return null
    }

    fun setCustomMarkers(mMarkers: ArrayList<MapMarkerInfoData>, googleMap: GoogleMap ?=null){
        // Each marker's id is its loop index as a string. indexOf returns the first equal element,
        // so a repeated entry gets the index of its first occurrence.
        mMarkers.forEachIndexed { index, mData ->
            val customMarker = CustomMarker(
                index.toString(),
                mData.latitude,
                mData.longitude,
                mMarkers.indexOf(mData))

            val mIndex = mMarkers.indexOf(mData)

            addMarker(
                customMarker,
                mIndex,
                mData,
                googleMap
            )
        }
    }

    /**
     * Does nothing unless isMapCreated is true; otherwise it fits the markers after 600 ms on the
     * UI thread.
     */
    fun HandleMapZoom(isMapCreated: Boolean = false, googleMap: GoogleMap ?=null) {
        if(isMapCreated) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    this@BaseMapActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            zoomAnimateLevelToFitMarkers(googleMap)
                        }
                    })
                }
            }, 600)
        }
    }

    fun drawPolyLine(line: String, color: Int, googleMap: GoogleMap ?=null) {
        // PolyUtil.decode turns the encoded polyline string into its list of points.
        val poly = googleMap!!.addPolyline(PolylineOptions().addAll(PolyUtil.decode(line)).color(color))
        polyLines.add(poly)
    }

    fun drawPolyLineWithBounds(line: String, color: Int, googleMap: GoogleMap ?=null) {
        val decodedPath = PolyUtil.decode(line)
        val poly = googleMap!!.addPolyline(PolylineOptions().addAll(decodedPath).color(color))
        polyLines.add(poly)
        // The route is added to polyLines before the camera moves, so clearAllPolyLines can remove
        // it later.
        centerRouteOnMap(decodedPath, googleMap)
    }

    fun centerRouteOnMap(copiedPoints: List<LatLng>, googleMap: GoogleMap ?=null){
        // The starting extremes come from Int limits, so the first point replaces all four.
        // Example: points (1, 2) and (3, -1) give north 3, south 1, east 2 and west -1.
        var north = Int.MIN_VALUE.toDouble()
        var south = Int.MAX_VALUE.toDouble()
        var east = Int.MIN_VALUE.toDouble()
        var west = Int.MAX_VALUE.toDouble()

        for (latlng in copiedPoints) {
            north = Math.max(latlng.latitude, north)
            south = Math.min(latlng.latitude, south)
            east = Math.max(latlng.longitude, east)
            west = Math.min(latlng.longitude, west)
        }

        val bounds = LatLngBounds.Builder()
            .include(LatLng(north, east))
            .include(LatLng(south, west))
            .build()

        // Padding is 65 dp converted to pixels.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
            Commons.convertDIPToPixel(mContext, 65)))
    }

    fun clearAllPolyLines(){
        // Removes each line from the map, then empties the list so later draws start fresh.
        for (line in polyLines) {
            line.remove()
        }
        polyLines.clear()
    }

    /**
     * Only scroll and zoom gestures are toggled; tilt and the settings from setUpMap are left
     * unchanged.
     */
    fun setEnableGoogleMap(googleMap: GoogleMap ?=null, isEnable : Boolean){
        googleMap?.uiSettings?.isScrollGesturesEnabled = isEnable
        googleMap?.uiSettings?.isZoomGesturesEnabled = isEnable
    }
}
