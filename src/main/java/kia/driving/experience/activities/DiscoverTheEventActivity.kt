/*
 * Shows a grid of event items read from the bundled discover.json asset, and opens a detail screen
 * or a location screen for a tapped item depending on its type. onCreate inflates the layout and
 * stores the context, then initView wires the back button and builds the grid. The click handler
 * indexes the same list the adapter was given.
 */
package kia.driving.experience.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import java.util.ArrayList
import kia.driving.experience.R
import kia.driving.experience.adapters.DiscoverTheEventGridAdapter
import kia.driving.experience.entities.DiscoverItem
import kia.driving.experience.utils.Commons
import kotlinx.android.synthetic.main.activity_discover_the_event.*

class DiscoverTheEventActivity : AppCompatActivity() {
    var adapter: DiscoverTheEventGridAdapter? = null
    var mContext: Context? = null
    var discoverEventsList: ArrayList<DiscoverItem> = arrayListOf()

    companion object {
        // The tapped item is passed to either target screen as an extra under this key.
        var KEY_SELECTED_EVENT = "selected_event"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_the_event)
        // Must be set before initView, because loadGridView passes it to the asset loader and the
        // adapter, and the !! there depends on this order.
        mContext = this@DiscoverTheEventActivity
        initView()
    }

    private fun initView() {
        registerClickListeners()
        loadGridView()
    }

    private fun loadGridView() {
        val content = Commons.loadJsonFromAsset(mContext,"discover.json")
        // If the asset content is null or empty, the grid gets no adapter and no click handling.
        if (content != null && content != "") {
            discoverEventsList = DiscoverItem.mapInfo(content)
            adapter = DiscoverTheEventGridAdapter(mContext!!, discoverEventsList)
            gridViewDiscoverEvent.adapter = adapter
            gridViewDiscoverEvent.isExpanded = true
            scrollView.smoothScrollTo(0, 0)

            adapter?.onItemClickListener = object : DiscoverTheEventGridAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    val item = discoverEventsList.get(position)
                    // An item whose type matches neither constant does nothing when tapped.
                    if(item.type == DiscoverItem.TYPE_DETAIL){
                        startActivity(Intent(mContext, DiscoverTheEventDetailActivity::class.java)
                            .putExtra(KEY_SELECTED_EVENT, item))
                    } else if(item.type == DiscoverItem.TYPE_SPOT){
                        startActivity(Intent(mContext, LocationAndDistancesActivity::class.java)
                            .putExtra(KEY_SELECTED_EVENT,item))
                    }
                }
            }
        }
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { finish() }
    }
}
