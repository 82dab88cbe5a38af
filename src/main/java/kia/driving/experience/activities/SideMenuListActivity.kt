/*
 * Shows the app's side menu as a fixed list of eleven entries, and each entry opens its own
 * feature screen when tapped. onCreate calls setListData before initView, so mListData is already
 * filled when it is handed to SideMenuListAdapter and used for click lookups. The rows animate in
 * with a Spruce shrink animation that is built on the first layout pass and replayed on each
 * resume. Every path that calls finish(), whether through the back image or otherwise, closes the
 * screen with a fade transition.
 */
package kia.driving.experience.activities

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView

import com.willowtreeapps.spruce.Spruce
import com.willowtreeapps.spruce.animation.DefaultAnimations
import com.willowtreeapps.spruce.sort.LinearSort

import kia.driving.experience.R
import kia.driving.experience.adapters.SideMenuListAdapter
import kia.driving.experience.entities.SideMenuItemData

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class SideMenuListActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Holds this activity, set in onCreate, and serves as the Context for the adapter and for
     * every launch Intent.
     */
    internal var mContext: Context? = null

    internal var listView: ListView? = null
    internal var imgBack: ImageView? = null
    internal var mSideMenuListAdapter: SideMenuListAdapter? = null
    /**
     * Stays null until the first global layout builds it, so onResume must null-check it because
     * it can run before that layout pass.
     */
    private var spruceAnimator: Animator? = null


    /**
     * Row order here is the display order, and the click listener indexes this list directly by
     * the clicked position.
     */
    internal var mListData = ArrayList<SideMenuItemData>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_side_menu_list)
        mContext = this

        setListData()
        initView()


    }

    /**
     * Replays the entry animation when the user returns to the menu from a screen it opened, since
     * launching a screen does not finish this activity.
     */
    override fun onResume() {
        super.onResume()
        if (spruceAnimator != null)
            spruceAnimator!!.start()

    }

    internal fun initView() {

        listView = findViewById(R.id.listView)
        // This listener is never removed, but only the first layout pass builds and starts the
        // animation; onResume replays it.
        listView?.viewTreeObserver?.addOnGlobalLayoutListener { if (spruceAnimator == null) initSpruce() }

        imgBack = findViewById(R.id.imgBack)
        imgBack?.setOnClickListener(this)


        mSideMenuListAdapter = SideMenuListAdapter(mContext, R.layout.side_menu_list_item, mListData)
        listView?.adapter = mSideMenuListAdapter

        // Adds the over-scroll library's bounce effect to the list edges.
        OverScrollDecoratorHelper.setUpOverScroll(listView)



        // Dispatches on each item's key rather than on its position, so reordering setListData
        // does not change where an entry leads; a key with no branch here does nothing.
        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val key = mListData[position].key

            when(key){
                SideMenuItemData.KEY_DISCOVER_THE_EVENT->
                    startActivity(Intent(mContext,DiscoverTheEventActivity::class.java))

                SideMenuItemData.KEY_AGENDA-> startActivity(Intent(mContext,AgendaOverviewActivity::class.java))

                SideMenuItemData.KEY_PRESS_KIT-> startActivity(Intent(mContext,PressKitActivity::class.java))

                SideMenuItemData.KEY_ROUTES-> startActivity(Intent(mContext,RoutesOverviewActivity::class.java))

                SideMenuItemData.KEY_FACTS_AND_FIGURES-> startActivity(Intent(mContext,FactsAndFiguresActivity::class.java))

                SideMenuItemData.KEY_SPECS-> startActivity(Intent(mContext,SpecsActivity::class.java))

                SideMenuItemData.KEY_BOOK_VIDEO_PHOTO-> startActivity(Intent(mContext,BookPhotoAndVideoTeamActivity::class.java))

                SideMenuItemData.KEY_MUSIC_PLAYER-> startActivity(Intent(mContext,MusicPlayerActivity::class.java))

                SideMenuItemData.KEY_WEATHER-> startActivity(Intent(mContext,WeatherActivity::class.java))

                SideMenuItemData.KEY_SURVEY-> startActivity(Intent(mContext,SurveyQuestionsListActivity::class.java))

                SideMenuItemData.KEY_CONTACT-> startActivity(Intent(mContext,ContactActivity::class.java))

            }




        }
    }

    private fun initSpruce() {

        // Rows start 50 ms apart from top to bottom, and each runs a 400 ms shrink animation, so
        // the tenth row starts 450 ms after the first. start() returns the Animator, which is kept
        // so onResume can replay it.
        spruceAnimator = Spruce.SpruceBuilder(listView)
                .sortWith(LinearSort(50L, false, LinearSort.Direction.TOP_TO_BOTTOM))
                .animateWith(DefaultAnimations.shrinkAnimator(listView, 400))
                .start()


    }

    override fun onClick(v: View) {
        when (v.id) {


            R.id.imgBack -> run { finish() }
        }
    }

    /**
     * The transition is set right after super.finish() so the fade applies to this close; it
     * covers the back image and any other caller of finish().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.act_fade_in, R.anim.act_fade_out)
    }

    /**
     * Each call appends all entries and never clears the list, so it must run exactly once, before
     * initView builds the adapter.
     */
    fun setListData() {
        mListData.add(SideMenuItemData(getString(R.string.side_menu_discover_the_event), SideMenuItemData.KEY_DISCOVER_THE_EVENT))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_agenda), SideMenuItemData.KEY_AGENDA))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_press_kit), SideMenuItemData.KEY_PRESS_KIT))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_routes), SideMenuItemData.KEY_ROUTES))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_facts_figures), SideMenuItemData.KEY_FACTS_AND_FIGURES))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_specs), SideMenuItemData.KEY_SPECS))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_book_photo_video), SideMenuItemData.KEY_BOOK_VIDEO_PHOTO))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_music_player), SideMenuItemData.KEY_MUSIC_PLAYER))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_weather), SideMenuItemData.KEY_WEATHER))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_survey), SideMenuItemData.KEY_SURVEY))
        mListData.add(SideMenuItemData(getString(R.string.side_menu_contact), SideMenuItemData.KEY_CONTACT))

    }
}
