/*
 * Shows a list of sleep timer choices and reports the chosen one over EventBus before closing.
 * initData builds the option list and adapter, then wires item clicks. A click maps the item's
 * text to an option index by comparing it with string resources, so list position and option index
 * differ. The custom choice opens an hours-and-minutes picker seeded from the saved duration,
 * stores the new value and posts it with the event. Each exit path calls finish and then
 * finishWithTransition, which picks the exit animation from a flag on the launching intent.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Objects;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.adapter.SetTimerAdapter;

import unnamed.SetTimerBinding;
import org.greenrobot.eventbus.EventBus;
import com.jzxiang.pickerview.TimePickerDialog;
import unnamed.TimerOptionEvent;
import unnamed.PrefKeys;
import unnamed.Logger;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import com.jzxiang.pickerview.data.Type;

public final class SetTimerActivity extends BaseActivity<SetTimerBinding> {
    private SetTimerAdapter timerAdapter;

    /**
     * Must run right after finish() or super.onBackPressed() so the override applies to this exit.
     * When the intent has extra_from_customer set to true it zooms out; when the extra is absent
     * or false it slides out to the bottom.
     */
    private void finishWithTransition() {
        if (getIntent().getBooleanExtra("extra_from_customer", false)) {
            overridePendingTransition(0, R.anim.zoomout);
        } else {
            overridePendingTransition(0, R.anim.move_out_bottom);
        }
    }

    private void setupViews() {
        // Items appear in the order fillTimerOptions adds them, so custom shows at position 1
        // although its option index is 11.
        ArrayList<String> data = new ArrayList<>();
        fillTimerOptions(data);
        timerAdapter = new SetTimerAdapter(data);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(timerAdapter);
        if (timerAdapter != null) {
            timerAdapter.setNewData(data);
        }

        // Needs timerAdapter assigned first, because bindItemClick attaches no listener while the
        // adapter is null.
        bindItemClick();
        binding.cancelButton.setOnClickListener(v -> {
            finish();
            finishWithTransition();
        });
    }

    @Override
    protected SetTimerBinding createBinding() {
        return SetTimerBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initData() {
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity, and the transition override follows it, as on
        // the other exit paths.
        super.onBackPressed();
        finishWithTransition();
    }

    private void bindItemClick() {
        if (timerAdapter != null) {
            timerAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                String item = timerAdapter != null ? (String) timerAdapter.getItem(position) : null;
                Logger.log("position: " + position + " ,item\uff1a" + item);
                // Timer option index sent with the event; 11 means a custom duration
                int option = 0;
                // Matching is by displayed text, not position. For example, position 1 holds the
                // custom text and gives 11, while position 2 holds minute_10 and gives 1. Text
                // matching no resource keeps the default 0, the same as no timer.
                if (Objects.equals(item, getString(R.string.no_timer))) {
                    option = 0;
                } else if (Objects.equals(item, getString(R.string.minute_10))) {
                    option = 1;
                } else if (Objects.equals(item, getString(R.string.minute_15))) {
                    option = 2;
                } else if (Objects.equals(item, getString(R.string.minute_20))) {
                    option = 3;
                } else if (Objects.equals(item, getString(R.string.minute_30))) {
                    option = 4;
                } else if (Objects.equals(item, getString(R.string.minute_40))) {
                    option = 5;
                } else if (Objects.equals(item, getString(R.string.hour_1))) {
                    option = 6;
                } else if (Objects.equals(item, getString(R.string.hour_2))) {
                    option = 7;
                } else if (Objects.equals(item, getString(R.string.hour_3))) {
                    option = 8;
                } else if (Objects.equals(item, getString(R.string.hour_4))) {
                    option = 9;
                } else if (Objects.equals(item, getString(R.string.hour_8))) {
                    option = 10;
                } else if (Objects.equals(item, getString(R.string.custom))) {
                    option = 11;
                }

                if (option == 11) {
                    // A copy is needed because option is reassigned above and so cannot be
                    // captured by the callback lambda.
                    final int selectedOption = option;
                    // The wheels start at the last saved custom duration, or at 0 when none has
                    // been stored yet.
                    TimePickerDialog picker = new TimePickerDialog.Builder()
                            .setTitleStringId(getString(R.string.custom))
                            .setCancelStringId(getString(R.string.cancel))
                            .setSureStringId(getString(R.string.sure))
                            .setToolBarTextColor(getResources().getColor(R.color.primary_text_white))
                            .setWheelItemTextNormalColor(getResources().getColor(R.color.secondary_text_dark))
                            .setWheelItemTextSelectorColor(getResources().getColor(R.color.white))
                            .setWheelItemTextSize(16)
                            .setYearText("y")
                            .setMonthText(" m")
                            .setDayText(" d")
                            .setHourText(" h")
                            .setMinuteText(" m")
                            .setCurrentMillseconds(
                                    PrefsUtil.getLong(
                                            PrefKeys.TIMER_MILLIS,
                                            0L
                                    )
                            )
                            .setThemeColor(getResources().getColor(R.color.splash))
                            .setType(Type.HOURS_MINS)
                            .setCallBack((timePickerView, millis) -> {
                                Logger.log("time selected: " + millis);
                                TimerOptionEvent timerOptionEvent = new TimerOptionEvent(
                                        selectedOption,
                                        getIntent().getBooleanExtra("extra_from_customer", false)
                                );
                                // Saving before posting means the next custom pick starts from
                                // this duration.
                                PrefsUtil.putLong(PrefKeys.TIMER_MILLIS, millis);
                                timerOptionEvent.setTimeMillis(millis);
                                EventBus.getDefault().post(timerOptionEvent);
                                finish();
                                finishWithTransition();
                            })
                            .build();
                    picker.show(getSupportFragmentManager(), "hour_minute");
                    // Returning here stops the plain event below from also being posted. The
                    // activity stays open until the picker's callback runs, and cancelling the
                    // picker leaves it open.
                    return;
                }


                // Preset choices post only the option index and the launch flag, with no duration
                // in milliseconds set on the event.
                EventBus.getDefault().post(
                        new TimerOptionEvent(
                                option,
                                getIntent().getBooleanExtra("extra_from_customer", false)
                        )
                );
                finish();
                finishWithTransition();
            });
        }
    }

    /**
     * The order of these calls sets each option's position in the list, which the click handler
     * does not rely on because it matches by text.
     */
    private void fillTimerOptions(ArrayList<String> options) {
        options.add(getString(R.string.no_timer));
        options.add(getString(R.string.custom));
        options.add(getString(R.string.minute_10));
        options.add(getString(R.string.minute_15));
        options.add(getString(R.string.minute_20));
        options.add(getString(R.string.minute_30));
        options.add(getString(R.string.minute_40));
        options.add(getString(R.string.hour_1));
        options.add(getString(R.string.hour_2));
        options.add(getString(R.string.hour_3));
        options.add(getString(R.string.hour_4));
        options.add(getString(R.string.hour_8));
    }
}
