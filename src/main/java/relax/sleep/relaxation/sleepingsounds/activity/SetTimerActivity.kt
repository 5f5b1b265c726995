/*
 * Shows a list of sleep-timer choices and, when one is tapped, posts a SleepTimerEvent on the
 * default EventBus and closes itself. setupViews fills the list, binds it to SetTimerAdapter and
 * then attaches the click handling in setupListeners, which turns the tapped text into a timer
 * index. The custom choice first opens an hours-and-minutes picker that starts at the stored
 * TIMER_MILLIS value, saves the confirmed value back and sends it with the event. Every exit path
 * uses the same slide-out, chosen by the "extra_from_customer" intent flag.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_choose_timer.*

import org.greenrobot.eventbus.EventBus

import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.adapter.SetTimerAdapter
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil

import unnamed.Logger
import unnamed.PickerType
import unnamed.PrefKeys
import unnamed.SleepTimerEvent
import unnamed.TimePickerDialog
import unnamed.TimeSelectListener

class SetTimerActivity : BaseActivity() {

    /**
     * Null until setupViews creates it, which is why the listener code reaches it through safe
     * calls.
     */
    private var timerAdapter: SetTimerAdapter? = null

    override fun getLayoutResId(): Int = R.layout.activity_choose_timer

    override fun initData() {
        setupViews()
    }

    /**
     * super finishes the activity first, so the transition below replaces the default animation
     * for that exit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        applyExitTransition()
    }

    /**
     * 0 means the incoming screen gets no animation. This screen slides right when the flag is
     * true and slides down otherwise, and a missing extra counts as false.
     */
    private fun applyExitTransition() {
        if (intent.getBooleanExtra("extra_from_customer", false)) {
            overridePendingTransition(0, R.anim.anim_stay_slide_out_right)
        } else {
            overridePendingTransition(0, R.anim.anim_stay_slide_out_bottom)
        }
    }

    private fun setupViews() {
        // The order items are added in is only the display order and has no link to the index
        // numbers sent in events.
        var items: ArrayList<String> = ArrayList()
        fillTimerOptions(items)
        timerAdapter = SetTimerAdapter(items)
        recycler_view.setHasFixedSize(true)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = timerAdapter
        timerAdapter?.setNewData(items)

        setupListeners()
        // Closing here posts no event, so the current timer choice is left unchanged.
        cancel_iv.setOnClickListener {
            finish()
            applyExitTransition()
        }
    }

    private fun setupListeners() {
        timerAdapter?.setOnItemClickListener { adapter, view, i ->
            val item = timerAdapter?.getItem(i)
            Logger.log("position: $i ,item：$item")
            // The index comes from matching the item's text against string resources, not from its
            // list position. For example, "custom" at position 1 gives 11 and "15 minutes" at
            // position 2 gives 1. Text that matches no entry keeps 0, the run-forever index.
            var selectedIndex = 0
            if (item == getString(R.string.text_run_forever)) {
                selectedIndex = 0
            } else if (item == getString(R.string.text_15_minutes)) {
                selectedIndex = 1
            } else if (item == getString(R.string.text_20_minutes)) {
                selectedIndex = 2
            } else if (item == getString(R.string.text_30_minutes)) {
                selectedIndex = 3
            } else if (item == getString(R.string.text_45_minutes)) {
                selectedIndex = 4
            } else if (item == getString(R.string.text_60_minutes)) {
                selectedIndex = 5
            } else if (item == getString(R.string.text_1_hour)) {
                selectedIndex = 6
            } else if (item == getString(R.string.text_2_hours)) {
                selectedIndex = 7
            } else if (item == getString(R.string.text_3_hours)) {
                selectedIndex = 8
            } else if (item == getString(R.string.text_4_hours)) {
                selectedIndex = 9
            } else if (item == getString(R.string.text_5_hours)) {
                selectedIndex = 10
            } else if (item == getString(R.string.text_custom)) {
                selectedIndex = 11
            }

            // The custom entry lets the user pick hours and minutes in a dialog
            if (selectedIndex == 11) {
                val builder = TimePickerDialog.Builder()
                builder.setTitle(getString(R.string.text_custom))
                builder.setPositiveText(getString(R.string.bt_dialog_ok))
                builder.setNegativeText(getString(R.string.bt_dialog_cancel))
                builder.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
                builder.setDividerColor(resources.getColor(R.color.dividerColor))
                builder.setTextColor(resources.getColor(com.mopub.mobileads.chartboost.R.color.white))
                builder.setTextSize(16)
                builder.setYearSuffix("y")
                builder.setMonthSuffix(" m")
                builder.setDaySuffix(" d")
                builder.setHourSuffix(" h")
                builder.setMinuteSuffix(" m")
                // The dialog starts at the last confirmed custom duration, or 0 if none has been
                // saved.
                builder.setInitialValue(PrefsUtil.getLong(PrefKeys.TIMER_MILLIS, 0L))
                builder.setSelectedColor(resources.getColor(R.color.dateSelectedColor))
                builder.setType(PickerType.HOURS_MINS)
                builder.setListener(object : TimeSelectListener {
                    override fun onTimeSelected(dialog: TimePickerDialog, milliseconds: Long) {
                        Logger.log("time selected: " + milliseconds)

                        // The event is built only after the user confirms a time in the picker.
                        val event = SleepTimerEvent(selectedIndex, intent.getBooleanExtra("extra_from_customer", false))
                        // This is saved before posting so the next custom dialog opens at this
                        // value.
                        PrefsUtil.putLong(PrefKeys.TIMER_MILLIS, milliseconds)

                        // Only custom events carry a duration, because preset events are
                        // identified by their index alone.
                        event.duration = milliseconds
                        EventBus.getDefault().post(event)
                        // The qualifier is needed because this line is inside the anonymous
                        // listener object.
                        this@SetTimerActivity.finish()
                        applyExitTransition()
                    }
                })
                val picker = builder.build()
                picker.show(supportFragmentManager, "hour_minute")

            } else {
                // A preset closes the screen as soon as its event is posted.
                EventBus.getDefault().post(SleepTimerEvent(selectedIndex, intent.getBooleanExtra("extra_from_customer", false)))
                this@SetTimerActivity.finish()
                applyExitTransition()
            }
        }
    }

    /**
     * The list is filled in display order, with custom in second place, while its index is 11.
     */
    private fun fillTimerOptions(items: java.util.ArrayList<String>) {
        items.add(getString(R.string.text_run_forever))
        items.add(getString(R.string.text_custom))
        items.add(getString(R.string.text_15_minutes))
        items.add(getString(R.string.text_20_minutes))
        items.add(getString(R.string.text_30_minutes))
        items.add(getString(R.string.text_45_minutes))
        items.add(getString(R.string.text_60_minutes))
        items.add(getString(R.string.text_1_hour))
        items.add(getString(R.string.text_2_hours))
        items.add(getString(R.string.text_3_hours))
        items.add(getString(R.string.text_4_hours))
        items.add(getString(R.string.text_5_hours))
    }
}
