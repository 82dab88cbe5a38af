/*
 * Shows one day's agenda as a list with two tabs, arrival and departure. onCreate reads which tab
 * to open from the launching intent. initView then wires the back button and the tabs, and parses
 * the plan JSON chosen by weekday into agenda. Both tab handlers read that shared agenda. Each one
 * restyles the two buttons so the active tab is disabled, fades the list in and swaps in a new
 * AgendaListAdapter built from the chosen plan.
 */
package kia.driving.experience.activities

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View

import java.util.Calendar

import kia.driving.experience.R
import kia.driving.experience.adapters.AgendaListAdapter
import kia.driving.experience.entities.Agenda
import kia.driving.experience.entities.AgendaListData
import kia.driving.experience.utils.Commons
import kotlinx.android.synthetic.main.activity_agenda_list.*

class AgendaListActivity : AppCompatActivity() {

    var mContext: Context? = null
    var agenda: Agenda? = null
    var agendaList: ArrayList<AgendaListData> = ArrayList()

    // This is the tab shown on start, and it stays ARRIVAL unless the intent carries
    // KEY_AGENDA_TYPE. Any value other than ARRIVAL opens the departure tab.
    var selectedType = ARRIVAL;

    // These are the intent key and the two tab values; AgendaOverviewActivity uses them to pick
    // which tab opens.
    companion object {
        var KEY_AGENDA_TYPE = "agend_type";
        var ARRIVAL = "arrival";
        var DEPARTURE = "departure";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agenda_list)
        mContext = this
        if (intent.extras != null) {
            // getString falls back to ARRIVAL when the key is absent, so the !! only guards the
            // nullable call chain.
            selectedType = intent?.extras?.getString(KEY_AGENDA_TYPE, ARRIVAL)!!
        }
        initView()
    }

    private fun initView() {
        registerClickListeners()
        getAgendaListFromAssets()
    }

    // Loads the agenda from assets; Friday and the weekend have their own plans
    private fun getAgendaListFromAssets() {
        // plan.json is the default for Monday to Thursday and the checks below overwrite it;
        // Sunday reuses the Saturday file.
        var json: String? = Commons.loadJsonFromAsset(mContext, "plan.json")
        val c = Calendar.getInstance()
        if (c != null && c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            json = Commons.loadJsonFromAsset(mContext, "friday_plan.json")
        } else if (c != null && c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            json = Commons.loadJsonFromAsset(mContext, "saturday_plan.json")
        } else if (c != null && c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            json = Commons.loadJsonFromAsset(mContext, "saturday_plan.json")
        }
        // If loading returns null, agenda stays null, no tab is styled, and later tab taps do
        // nothing because of the null checks in the show methods.
        if (json != null) {
            agenda = Agenda(json)
            if (selectedType == ARRIVAL) {
                showArrivalAgenda()
            } else {
                showDepartureAgenda()
            }
        }
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener({ finish() })
        btnArrival.setOnClickListener({ showArrivalAgenda() })
        btnDeparture.setOnClickListener({ showDepartureAgenda() })
    }

    private fun showArrivalAgenda() {
        if (agenda != null) {
            btnArrival.setBackground(ContextCompat.getDrawable(mContext!!, R.drawable.agenda_tab_selected))

            btnArrival.setTextColor(ContextCompat.getColor(mContext!!, R.color.white))
            // Disabling the active tab stops a second tap from rebuilding the same list, and the
            // other tab is re-enabled below.
            btnArrival.setEnabled(false)
            btnDeparture.setBackground(ContextCompat.getDrawable(mContext!!, R.drawable.agenda_tab_normal))
            btnDeparture.setTextColor(ContextCompat.getColor(mContext!!, R.color.agenda_normal_tab_text))
            btnDeparture.setEnabled(true)
            // Each switch restarts the list at 10% opacity and animates it to full opacity over
            // 500 ms.
            listViewAgenda.setAlpha(.1f)
            listViewAgenda.setVisibility(View.VISIBLE)

            listViewAgenda.animate().alpha(1.0f).setDuration(500)
            // The parsed agenda must contain an arrival plan, otherwise the !! throws.
            val plan = agenda?.arrival?.plan!!
            val adapter = AgendaListAdapter(mContext!!, plan)
            listViewAgenda.adapter = adapter
        }
    }

    private fun showDepartureAgenda() {
        if (agenda != null) {
            btnDeparture.setBackground(ContextCompat.getDrawable(mContext!!, R.drawable.agenda_tab_selected))
            btnDeparture.setTextColor(ContextCompat.getColor(mContext!!, R.color.white))
            btnDeparture.setEnabled(false)

            btnArrival.setBackground(ContextCompat.getDrawable(mContext!!, R.drawable.agenda_tab_normal))
            btnArrival.setTextColor(ContextCompat.getColor(mContext!!, R.color.agenda_normal_tab_text))
            btnArrival.setEnabled(true)
            listViewAgenda.setAlpha(.1f)
            listViewAgenda.setVisibility(View.VISIBLE)

            listViewAgenda.animate().alpha(1.0f).setDuration(500)
                    .setListener(null)
            val plan = agenda?.departure?.plan!!
            val adapter = AgendaListAdapter(mContext!!, plan)
            listViewAgenda.adapter = adapter
        }
    }
}
