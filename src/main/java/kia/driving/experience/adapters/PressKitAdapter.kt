/*
 * Shows each press kit as a list row with its name and up to three image slots, with images picked
 * by each image's position field and loaded from their URLs with Glide. Because rows are recycled,
 * every bind clears the slots to the placeholder and sets the click listeners again before new
 * data is applied. Tapping a slot opens the slider screen with the kit's full image list, starting
 * at that slot's fixed index.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kia.driving.experience.R
import kia.driving.experience.activities.PressKitSliderActivity
import kia.driving.experience.entities.PressKit
import kia.driving.experience.entities.PressKitImage

class PressKitAdapter(
        internal var mContext: Context, internal var mlist: ArrayList<PressKit>) : ArrayAdapter<PressKit>(mContext, R.layout.weather_list_single_item, mlist) {

    override fun getCount(): Int {
        return mlist.size
    }

    /**
     * Reuses convertView when the list hands one back, so everything set below must be set on
     * every call, or an old row's values would stay visible.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val pressKit = mlist[position]
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.press_kit_single_item, parent, false)
        }
        // The lookups are nullable only because convertView is declared nullable; a null result
        // makes its later step a no-op instead of a crash.
        val tvName = convertView?.findViewById<TextView>(R.id.tvName)
        val bottomMargin = convertView?.findViewById<View>(R.id.bottomMargin)

        val pressKitImage1 = convertView?.findViewById<ImageView>(R.id.imgPressKit1)
        val pressKitImage2 = convertView?.findViewById<ImageView>(R.id.imgPressKit2)
        val pressKitImage3 = convertView?.findViewById<ImageView>(R.id.imgPressKit3)

        tvName?.text = pressKit.name

        // A recycled row may still show another kit's images, so every slot starts from the
        // placeholder.
        for (slot in listOfNotNull(pressKitImage1, pressKitImage2, pressKitImage3)) {
            Glide.with(mContext).clear(slot)
            slot.setImageResource(R.drawable.place_holder)
        }

        // Slots are chosen by each image's position constant, not by list order. An image with any
        // other position value is not shown. If two images share a position, both loads target the
        // same view, and Glide cancels the earlier request, so the later image wins.
        for (image in pressKit.images) {
            if (image.position == PressKitImage.TYPE_CENTER) {

                if (pressKitImage1 != null) {
                    Glide.with(mContext)
                            .load(image.url)
                            .apply(RequestOptions()
                                    .placeholder(R.drawable.place_holder)).into(pressKitImage1)
                }
            } else if (image.position == PressKitImage.TYPE_LEFT) {
                if (pressKitImage2 != null) {
                    Glide.with(mContext)
                            .load(image.url)
                            .apply(RequestOptions()
                                    .placeholder(R.drawable.place_holder)).into(pressKitImage2)
                }
            } else if (image.position == PressKitImage.TYPE_RIGHT) {
                if (pressKitImage3 != null) {
                    Glide.with(mContext)
                            .load(image.url)
                            .apply(RequestOptions()
                                    .placeholder(R.drawable.place_holder)).into(pressKitImage3)
                }
            }


        }

        // The selected position is the slot's fixed index into imagesStringArray (0, 1 or 2), not
        // one derived from the image just loaded. The tap does nothing when the array is too
        // short, e.g. with size 2 the third slot never opens the slider. Setting a listener
        // replaces the previous one, so a recycled row never opens another kit's images.
        pressKitImage1?.setOnClickListener {
            if (pressKit.imagesStringArray.size > 0) {
                mContext.startActivity(Intent(mContext, PressKitSliderActivity::class.java)
                        .putStringArrayListExtra(PressKitSliderActivity.KEY_PHOTOS, pressKit.imagesStringArray)
                        .putExtra(PressKitSliderActivity.KEY_SELECTED_POSITION, 0)
                        .putExtra(PressKitSliderActivity.KEY_LOAD_FROM_GLIDE, true))
            }
        }

        pressKitImage2?.setOnClickListener {
            if (pressKit.imagesStringArray.size > 1) {
                mContext.startActivity(Intent(mContext, PressKitSliderActivity::class.java)
                        .putStringArrayListExtra(PressKitSliderActivity.KEY_PHOTOS, pressKit.imagesStringArray)
                        .putExtra(PressKitSliderActivity.KEY_SELECTED_POSITION, 1)
                        .putExtra(PressKitSliderActivity.KEY_LOAD_FROM_GLIDE, true))
            }
        }


        pressKitImage3?.setOnClickListener {
            if (pressKit.imagesStringArray.size > 2) {
                mContext.startActivity(Intent(mContext, PressKitSliderActivity::class.java)
                        .putStringArrayListExtra(PressKitSliderActivity.KEY_PHOTOS, pressKit.imagesStringArray)
                        .putExtra(PressKitSliderActivity.KEY_SELECTED_POSITION, 2)
                        .putExtra(PressKitSliderActivity.KEY_LOAD_FROM_GLIDE, true))
            }
        }

        // With 5 kits, only position 4 hides the margin. The else branch restores it, because a
        // recycled view may have been the last row before.
        if (position == count - 1) {
            bottomMargin?.visibility = View.GONE

        } else {
            bottomMargin?.visibility = View.VISIBLE
        }

        // Not null here, since a missing view was inflated above.
        return convertView!!
    }

    /**
     * Looks up a drawable's resource id by its name in this app's package; Android returns 0 when
     * no drawable has that name.
     */
    fun getImage(imageName: String): Int {

        return mContext.resources.getIdentifier(imageName, "drawable", mContext.packageName)
    }
}
