/*
 * Supplies ViewPager pages for route images, each showing a zoomable image and a title. The image
 * comes either from a Glide load of the entry's image value or from a drawable looked up by that
 * value as a name, depending on loadFromGlide. Pages are created on demand, keyed by their own
 * views and removed on destroy, and no state is kept across restores.
 */
package kia.driving.experience.adapters

import android.content.Context
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kia.driving.experience.R
import kia.driving.experience.entities.RouteImage
import kia.driving.experience.widgets.TouchImageView

class RouteImageSliderAdapter(private val context: Context, list: ArrayList<RouteImage>, private val loadFromGlide: Boolean) : PagerAdapter() {
    private val IMAGES: ArrayList<RouteImage> = list
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Casts the key back to the page view that instantiateItem returned.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return IMAGES.size
    }

    /**
     * Builds one page for IMAGES[position]. The layout is inflated unattached and then added at
     * index 0 of the container.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = inflater.inflate(R.layout.route_image_slider_single_item, view, false)
        val imageView = imageLayout.findViewById<TouchImageView>(R.id.image)
        val tvTitle = imageLayout
                .findViewById<TextView>(R.id.tvTitle)
        if (loadFromGlide) {
            Glide.with(context)
                    .load(IMAGES[position].image)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.place_holder)).into(imageView)
        } else {
            // Here the image value is a drawable name, and a missing name resolves to id 0. Only
            // this branch fills tvTitle, so in Glide mode the title keeps whatever the layout
            // defines.
            imageView.setImageResource(getImage(IMAGES[position].image))
            tvTitle.text = IMAGES[position].title
        }
        view.addView(imageLayout, 0)
        return imageLayout
    }

    /**
     * Page views are their own keys, so reference equality identifies them.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    /**
     * Nothing is saved, so restoreState has nothing to read.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    fun getImage(imageName: String): Int {

        return context.resources.getIdentifier(imageName, "drawable", context
                .packageName)
    }

}
