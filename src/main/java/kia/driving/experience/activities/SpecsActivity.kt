/*
 * Shows a list of spec entries parsed from the bundled JSON asset and opens a PDF viewer when a
 * row is tapped. onCreate sets the layout and stores the context, then initView wires the back
 * button and loads the list. Loading parses the JSON into specsList, binds it to the ListView
 * through SpecsListAdapter and adds overscroll. Each tap starts PDFViewerActivity on one fixed
 * document, using the row position as the page number, with scrolling turned off and a slide
 * transition.
 */
package kia.driving.experience.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import kia.driving.experience.R
import kia.driving.experience.adapters.SpecsListAdapter
import kia.driving.experience.entities.Specs
import kia.driving.experience.utils.Commons
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class SpecsActivity : AppCompatActivity() {

    /**
     * Replaced as a whole by the parsed result; the click handler reads its size before it opens
     * the viewer.
     */
    var specsList: ArrayList<Specs> = ArrayList()
    var adapter: SpecsListAdapter? = null

    var mContext: Context? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specs)
        // Set before initView, because getSpecsListFromAssets dereferences it with !!.
        mContext = this

        initView()
    }

    private fun initView() {
        registerClickListeners()

        getSpecsListFromAssets()
    }

    private fun registerClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener({
            finish()
        })
    }

    // Loads the specs list from the bundled JSON asset
    private fun getSpecsListFromAssets() {
        val json = Commons.loadJsonFromAsset(this.mContext, "spec.json")

        // If the asset gives no JSON, no adapter or click listener is set and the list view stays
        // empty.
        if (json != null) {
            specsList = Specs.mapInfo(json)
            findViewById<ListView>(R.id.listViewSpecs).adapter = SpecsListAdapter(mContext!!, specsList)
            OverScrollDecoratorHelper.setUpOverScroll(findViewById<ListView>(R.id.listViewSpecs))

            findViewById<ListView>(R.id.listViewSpecs).onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
                if (specsList != null) {
                    if (specsList.size > 0) {
                        val intent = Intent(mContext, PDFViewerActivity::class.java)
                        intent.putExtra("pdf_link", "proceed_spec1.pdf")
                        // The row index becomes the page, so tapping the third row (position 2)
                        // passes pageNumber 2 for the same PDF.
                        intent.putExtra("pageNumber", position)
                        intent.putExtra("enable_scrolling", false)
                        startActivity(intent)
                        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
                    }
                }
            }
        }
    }
}
