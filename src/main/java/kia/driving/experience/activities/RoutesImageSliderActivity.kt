/*
 * Shows the route photos passed in through the launching Intent as a swipeable pager with a page
 * indicator, opening on a chosen page. onCreate reads the photo list, start position and Glide
 * flag from the extras, and only then calls initView. initView wires the back image, gives the
 * pager a RouteImageSliderAdapter, attaches the indicator and moves to the start position.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import kia.driving.experience.R
import kia.driving.experience.adapters.RouteImageSliderAdapter
import kia.driving.experience.entities.RouteImage

import kotlinx.android.synthetic.main.activity_route_images_slider.*

class RoutesImageSliderActivity : AppCompatActivity() {

    var mContext: Context? = null
    var photos:ArrayList<RouteImage>? = null
    var loadFromGlide : Boolean = false
    var selectedPosition : Int = 0

    // Extra keys that callers must use; the KEY_PHOTOS value has to be a serializable ArrayList of
    // RouteImage, because onCreate casts it to that type.
    companion object {
        val KEY_PHOTOS = "photos"
        val KEY_LOAD_FROM_GLIDE = "load_from_glide"
        val KEY_SELECTED_POSITION = "position"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_images_slider)
        mContext = this

        if (intent.extras != null) {
            photos = intent.getSerializableExtra(KEY_PHOTOS) as ArrayList<RouteImage>
            selectedPosition = intent.getIntExtra(KEY_SELECTED_POSITION,0)
            loadFromGlide = intent.getBooleanExtra(KEY_LOAD_FROM_GLIDE, false)
        }
        initView()
    }

    private fun initView() {
        registerClickListeners()

        // An empty list leaves the pager without an adapter, but the indicator is still attached
        // and currentItem is still set.
        if (photos!!.size > 0) {

            pressKitSlider.adapter = RouteImageSliderAdapter(mContext!!, photos!!,loadFromGlide)

        }

        indicator.attachToPager(pressKitSlider)

        pressKitSlider.currentItem = selectedPosition

    }


    private fun registerClickListeners() {

        imgBack.setOnClickListener {
            finish()
        }

    }
}
