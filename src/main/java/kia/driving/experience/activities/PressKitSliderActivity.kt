/*
 * Shows a swipeable pager of photos passed in through the launching intent, opened at a chosen
 * page, with a page indicator attached. The caller puts the photo list, start index and a load
 * flag under the companion keys; the flag is passed unchanged to the adapter.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kia.driving.experience.R
import kia.driving.experience.adapters.PressKitSliderAdapter
import kotlinx.android.synthetic.main.activity_press_kit_slider.*
import java.util.ArrayList

class PressKitSliderActivity : AppCompatActivity() {
    var mContext: Context? = null
    var photos : ArrayList<String>? = null
    var selectedPosition = 0
    var loadFromGlide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_press_kit_slider)
        mContext = this@PressKitSliderActivity
        // Without extras, photos stays null, selectedPosition stays 0 and loadFromGlide stays
        // false.
        if (intent.extras != null){
            photos = intent.getStringArrayListExtra(KEY_PHOTOS)
            selectedPosition = intent.getIntExtra(KEY_SELECTED_POSITION, 0)
            loadFromGlide = intent.getBooleanExtra(KEY_LOAD_FROM_GLIDE, false)
        }
        initView()
    }

    private fun initView() {
        registerClickListeners()
        // The adapter is set only when there is at least one photo, but the indicator is attached
        // and the page selected either way.
        if (photos!!.size > 0) {

            pressKitSlider.adapter = PressKitSliderAdapter(mContext!!, photos!!,loadFromGlide)

        }
        indicator.attachToPager(pressKitSlider)
        // The start page is selected after the adapter is set, so the index refers to the loaded
        // photos.
        pressKitSlider.setCurrentItem(selectedPosition)
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener{
            finish()
        }
    }

    /**
     * Callers use these keys when putting the extras this activity reads in onCreate.
     */
    companion object {
        val KEY_PHOTOS = "photos"
        val KEY_SELECTED_POSITION = "position"
        val KEY_LOAD_FROM_GLIDE = "load_from_glide"
    }
}
