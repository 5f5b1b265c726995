/*
 * Checks the sleep timer on the mixer and the memory of the custom picker. The first test starts
 * two mixer sounds, sets a ten-minute timer and advances looper time until the sounds fade and
 * stop. The second sets a custom time and checks that the picker reopens at it. openCustomPicker
 * and collectWheels find the picker's number wheels in the dialog's view tree.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.clickText;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.playing;
import static relax.sleep.relaxation.sleepingsounds.Screens.recordPlayers;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.PrefKeys;
import unnamed.SoundFragment;

/** The mixer's clock is read through System.currentTimeMillis, which Robolectric moves only in instrumented code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"unnamed"})
public class SetTimerActivityTest {

    @Test
    public void tenMinutesCountsDownOnTheMixerThenStopsTheSounds() {
        freshApp();
        List<ShadowMediaPlayer> players = recordPlayers();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        PrefsUtil.putBoolean("light_rain_selected", true);
        PrefsUtil.putBoolean("thunder_selected", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_two);
        View mixer = fragment(main, SoundFragment.class).getView();
        // Both selected sounds must be playing before the timer is set, so the fade and stop below
        // act on live players.
        mixer.findViewById(R.id.start_stop_iv).performClick();
        waitFor(() -> playing(players).size() == 2);

        mixer.findViewById(R.id.timer_iv).performClick();
        Intent timer = shadowOf(main).getNextStartedActivity();
        // The mixer marks its timer request with extra_from_customer, which sets where the chosen
        // end time goes.
        assertTrue(timer.getBooleanExtra("extra_from_customer", false));
        SetTimerActivity setTimer = Robolectric.buildActivity(SetTimerActivity.class, timer).setup().get();
        RecyclerView options = setTimer.findViewById(R.id.recycler_view);
        waitFor(() -> options.getChildCount() > 0);
        clickText(setTimer, setTimer.getString(R.string.minute_10));
        assertTrue(setTimer.isFinishing());

        long end = PrefsUtil.getLong(PrefKeys.TIMER_END, 0L);
        // The stored end is about 601,000 ms ahead: ten minutes plus one second, with 1,000 ms of
        // leeway either way.
        assertEquals(601_000L, end - ShadowSystem.currentTimeMillis(), 1_000L);
        assertEquals(View.VISIBLE, mixer.findViewById(R.id.timer_group).getVisibility());
        // The countdown text starts with "10:0", which allows any reading from 10:00 to 10:09.
        assertTrue(((TextView) mixer.findViewById(R.id.timer_tv)).getText().toString().startsWith("10:0"));

        // After ten minutes of looper time at least one player is below 0.8, so the volume fades
        // before the stop; two seconds more silence every player and hide the timer row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(players.stream().anyMatch(p -> p.getLeftVolume() < 0.8f));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(playing(players).isEmpty());
        assertEquals(View.GONE, mixer.findViewById(R.id.timer_group).getVisibility());
    }

    /** The custom picker keeps the time picked last and opens at it; the mixer's end time is left alone. */
    @Test
    public void theCustomPickerOpensAtTheLastPick() {
        freshApp();
        List<NumberPicker> wheels = openCustomPicker();
        // Sets 1 hour 30 minutes; android.R.id.button1 is the dialog's positive button. TIMER_END
        // stays 0 because no timer is started from this screen.
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(30);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, PrefsUtil.getLong(PrefKeys.TIMER_END, 0L));

        // A fresh timer screen and dialog must open with the wheels at 1 and 30, which shows the
        // pick was stored, not kept in the old views.
        wheels = openCustomPicker();
        assertEquals(1, wheels.get(0).getValue());
        assertEquals(30, wheels.get(1).getValue());
    }

    /** Opens the timer screen's custom picker and returns its hours and minutes wheels. */
    private static List<NumberPicker> openCustomPicker() {
        // Built with no intent extras, unlike the start from the mixer in the first test.
        SetTimerActivity setTimer = Robolectric.buildActivity(SetTimerActivity.class).setup().get();
        RecyclerView options = setTimer.findViewById(R.id.recycler_view);
        waitFor(() -> options.getChildCount() > 0);
        clickText(setTimer, setTimer.getString(R.string.custom));
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth first in child order, so index 0 is hours and index 1 is
        // minutes.
        collectWheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        // NumberPicker is itself a ViewGroup, so it is tested first; the else keeps the walk from
        // descending into the picker's own child views.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
