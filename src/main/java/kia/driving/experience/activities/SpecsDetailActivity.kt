/*
 * Shows a two-column grid of SpecsDetail tiles, where tapping a tile opens that entry's PDF.
 * onCreate reads a Specs from the intent extras, and initView reads the isTablet flag, wires the
 * back button and calls LoadGrid only when a Specs was found. LoadGrid binds the adapter over
 * mList and sets the tile click handler. It waits until the first layout pass, when the grid width
 * is known, to set the column count and tile size, and then fades the grid container in.
 */
package kia.driving.experience.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import kia.driving.experience.R
import kia.driving.experience.adapters.SpecsDetailsGridAdapter
import kia.driving.experience.callbacks.GridItemClickListener
import kia.driving.experience.entities.Specs
import kia.driving.experience.entities.SpecsDetail
import kia.driving.experience.widgets.ExpandableHeightGridView

class SpecsDetailActivity : AppCompatActivity() {
    var mContext: Context? = null
    var specs_content: Specs? = null

    /**
     * Backing list for the grid adapter; the click handler indexes it by tile position.
     */
    private var mList: ArrayList<SpecsDetail>? = ArrayList()

    var mSpecsDetailsGridAdapter: SpecsDetailsGridAdapter? = null
    internal var isTablet: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_specs_detail)

        mContext = this

        // The starting intent must carry a Specs under "specs_content"; a missing or differently
        // typed extra makes this cast throw before the view is set up.
        specs_content = intent.extras.get("specs_content") as Specs

        initView()
    }

    private fun initView() {
        isTablet = resources.getBoolean(R.bool.isTablet)

        registerClickListeners()

        if (specs_content != null) {
            LoadGrid()
        }
    }

    private fun registerClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener({
            finish()
        })
    }

    fun LoadGrid() {
        mSpecsDetailsGridAdapter = SpecsDetailsGridAdapter(this, mList)

        findViewById<ExpandableHeightGridView>(R.id.items_grid)?.adapter = mSpecsDetailsGridAdapter
        findViewById<ExpandableHeightGridView>(R.id.items_grid)?.isExpanded = true

        mSpecsDetailsGridAdapter?.mGridItemClickListener = GridItemClickListener { }

        findViewById<ExpandableHeightGridView>(R.id.items_grid)?.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
            run {
                if (mList != null) {
                    if (mList!!.size > 0) {
                        // An entry whose pdf is "brochure" yields "brochure.pdf", which the viewer
                        // opens at page 0.
                        val docUrl = mList!![position].pdf + ".pdf"
                        val docDlIntent = Intent(this, PDFViewerActivity::class.java)
                        docDlIntent.putExtra("pdf_link", docUrl)
                        docDlIntent.putExtra("pageNumber", 0)
                        startActivity(docDlIntent)
                        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
                    }
                }
            }
        }
        // Global layout callbacks fire on every layout pass; the numColumns == 0 check makes the
        // sizing run once, because it then sets numColumns to 2.
        findViewById<ExpandableHeightGridView>(R.id.items_grid)?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mSpecsDetailsGridAdapter?.numColumns == 0) {

                    val grdWidth = findViewById<ExpandableHeightGridView>(R.id.items_grid)?.width
                    // Integer division: a grid 1000 px wide gives tileWidth 500, so setItemHeight
                    // receives 500 / 2 + 500 = 750 and 500.
                    val tileWidth = grdWidth!! / 2

                    mSpecsDetailsGridAdapter?.numColumns = 2

                    if (isTablet) {
                        mSpecsDetailsGridAdapter?.setItemHeight(tileWidth / 2 + tileWidth, tileWidth)
                    } else {
                        mSpecsDetailsGridAdapter?.setItemHeight(tileWidth / 2 + tileWidth, tileWidth)
                    }
                }
            }
        })

        // Alpha is set to 0 before the container is made visible, so it appears only through the
        // 600 ms fade to full opacity.
        findViewById<LinearLayout>(R.id.ln_grid_view).alpha = 0f
        findViewById<LinearLayout>(R.id.ln_grid_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.ln_grid_view).animate().alpha(1f).setDuration(600).setListener(null)

    }

}
