/*
 * Supplies ViewPager pages for a list of image strings. Each string is loaded as a Glide source
 * when loadFromGlide is true, or otherwise read as a drawable name and resolved through getImage.
 * A page is inflated when the pager asks for it and removed when the pager destroys it. No paging
 * state is saved or restored.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kia.driving.experience.R
import kia.driving.experience.widgets.TouchImageView

class PressKitSliderAdapter(private val context: Context, list: ArrayList<String>, private val loadFromGlide: Boolean) : PagerAdapter() {
    private val IMAGES: ArrayList<String> = list
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * The object passed in is the page view that instantiateItem returned, so the cast holds for
     * pages made here.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return IMAGES.size
    }

    /**
     * Inflates without attaching, then adds the page to the container itself. The returned view is
     * the key that isViewFromObject and destroyItem receive later.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = inflater.inflate(R.layout.press_kit_slider_single_item, view, false)
        val imageView = imageLayout.findViewById<TouchImageView>(R.id.image)
        if (loadFromGlide) {
            Glide.with(context)
                    .load(IMAGES[position])
                    .apply(RequestOptions()
                            .placeholder(R.drawable.place_holder)).into(imageView)
        } else {
            imageView.setImageResource(getImage(IMAGES[position]))
        }
        view.addView(imageLayout, 0)
        return imageLayout
    }

    /**
     * Each page's key is its own view, so a reference comparison is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    /**
     * Returning null saves nothing, and restoreState ignores anything it receives.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    fun getImage(imageName: String): Int {

        return context.resources.getIdentifier(imageName, "drawable", context
                .packageName)
    }

}
