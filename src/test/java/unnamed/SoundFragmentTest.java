/*
 * Plays the mixer tab of MainActivity through taps on its grid and checks what the recorded media
 * players are doing. Each test opens the mixer with openMixer and finds rows by their shown name
 * through row, sound and findSection. Taps go through tapSound, which also lets 100 ms of looper
 * time pass. setUp starts every test from a fresh app with RATED set and a stored heavy rain
 * volume of 0.4. The Screens.SeekingMediaPlayer shadow is installed for the whole class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.clickText;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.playing;
import static relax.sleep.relaxation.sleepingsounds.Screens.recordPlayers;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.Screens;
import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.adapter.SoundAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.Sound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSection;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SeekingMediaPlayer.class)
public class SoundFragmentTest {
    /**
     * Players recorded since setUp; the tests compare them through playing as a map from raw
     * resource to volume.
     */
    private List<ShadowMediaPlayer> players;
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        freshApp();
        players = recordPlayers();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        PrefsUtil.putFloat("heavy_rain_volume", 0.4f);
    }

    private void openMixer() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_two);
        // Idling after the tab switch lets the mixer fragment be attached before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        grid = fragment(activity, SoundFragment.class).getView().findViewById(R.id.recycler_view);
    }

    private Sound sound(String name) {
        for (SoundSection section : ((SoundAdapter) grid.getAdapter()).getData()) {
            if (!section.isHeader && section.t.getName().equals(name)) {
                return section.t;
            }
        }
        // An unknown name fails the test at once rather than returning null.
        throw new AssertionError(name);
    }

    /** The grid's row of this sound, once laid out. */
    private View row(String name) {
        int position = ((SoundAdapter) grid.getAdapter()).getData().indexOf(findSection(name));
        // RecyclerView binds only rows near the visible area, so the grid scrolls to the row and
        // the test waits for its holder.
        grid.scrollToPosition(position);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapSound(String name) {
        row(name).findViewById(R.id.sound_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private SoundSection findSection(String name) {
        for (SoundSection section : ((SoundAdapter) grid.getAdapter()).getData()) {
            if (!section.isHeader && section.t.getName().equals(name)) {
                return section;
            }
        }
        throw new AssertionError(name);
    }


    @Test
    public void twoSelectedSoundsLoopAtTheirStoredVolumesUntilStopped() {
        openMixer();
        tapSound(activity.getString(R.string.light_rain));
        tapSound(activity.getString(R.string.heavy_rain));
        // Light rain has no stored volume and plays at 0.8, while heavy rain plays at the 0.4
        // stored in setUp.
        assertEquals(Map.of(R.raw.nature_rain, 0.8f, R.raw.nature_heavy_rain, 0.4f), playing(players));
        assertTrue(PrefsUtil.getBoolean("light_rain_selected", false));
        // Past the end of the one-minute clips, and past the next restart, both sounds still play.
        for (int seconds : new int[] {75, 60}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            assertEquals(Map.of(R.raw.nature_rain, 0.8f, R.raw.nature_heavy_rain, 0.4f), playing(players));
        }

        // The one start/stop button stops every player, leaving an empty map.
        activity.findViewById(R.id.start_stop_iv).performClick();
        assertEquals(Map.of(), playing(players));
    }

    /** Stopping and playing again just after a restart keeps the sound going. */
    @Test
    public void playingAgainRightAfterARestartKeepsTheSound() {
        openMixer();
        tapSound(activity.getString(R.string.light_rain));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(57_100));
        // Stop, wait 100 ms, play again, then wait 2 s before checking that light rain is the only
        // sound and is still at 0.8.
        activity.findViewById(R.id.start_stop_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.start_stop_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Map.of(R.raw.nature_rain, 0.8f), playing(players));
    }

    @Test
    public void anEleventhSoundIsRefused() {
        openMixer();
        String[] ten = {"light_rain", "heavy_rain", "thunder", "rain_on_umbrella", "rain_on_window", "snow",
                "rain_on_roof", "rain_on_tent", "rain_on_puddle", "ocean"};
        for (String name : ten) {
            tapSound(activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName())));
        }
        // The ten names are looked up as string resources by identifier, and all ten play.
        assertEquals(10, playing(players).size());
        tapSound(activity.getString(R.string.lake));
        assertFalse(sound(activity.getString(R.string.lake)).isSelected());
        // The limit is ten: an eleventh tap brings a toast and leaves the sound unselected.
        assertEquals(activity.getString(R.string.maxium_sound_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockedSoundOpensOnlyThroughTheRewardedAdPath() {
        // With rewarded ads on, clock is locked, so the first tap neither selects it nor writes
        // its premium pref.
        PrefsUtil.putBoolean("show_rewarded_ads", true);
        openMixer();
        String clock = activity.getString(R.string.clock);
        tapSound(clock);
        assertFalse(sound(clock).isSelected());
        assertFalse(PrefsUtil.getBoolean("premium_sounds_clock", false));

        clickText(activity, activity.getString(R.string.unlock_for_free));
        clickText(activity, activity.getString(R.string.watch));
        // No ad fills: the first failure offers a retry, the second unlocks the sound anyway.
        clickText(activity, activity.getString(R.string.try_again));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Unlocking writes premium_sounds_clock and also selects the sound, with no further tap.
        assertTrue(PrefsUtil.getBoolean("premium_sounds_clock", false));
        assertTrue(sound(clock).isSelected());
    }

    /** A sound unlocked on the pick-sounds screen shows on the mixer without its lock. */
    @Test
    public void aSoundUnlockedOnThePickSoundsScreenLosesItsLockHere() {
        PrefsUtil.putBoolean("show_rewarded_ads", true);
        openMixer();
        String clock = activity.getString(R.string.clock);
        assertEquals(View.VISIBLE, row(clock).findViewById(R.id.vip_iv).getVisibility());
        PrefsUtil.putBoolean("premium_sounds_clock", true);
        // The mixer picks up the new pref after a SaveEvent on the default EventBus. The row is
        // fetched again afterwards, since its holder may have been rebound.
        EventBus.getDefault().post(new SaveEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(clock).findViewById(R.id.vip_iv).getVisibility());
    }

    /** A timer still running when the app starts again shows its time left; an expired one is cleared. */
    @Test
    public void aRunningTimerIsRestoredAndAnExpiredOneCleared() {
        PrefsUtil.putLong(PrefKeys.TIMER_END, System.currentTimeMillis() + 5 * 60_000L);
        openMixer();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.timer_group).getVisibility());
        // Five minutes left gives a time text that starts with 0.
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.timer_tv)).getText().toString().startsWith("0"));

        PrefsUtil.putLong(PrefKeys.TIMER_END, System.currentTimeMillis() - 1_000L);
        // onResume is called directly to rerun the check against the expired end time without
        // rebuilding the activity.
        fragment(activity, SoundFragment.class).onResume();
        // The default of -1 shows the pref was written as 0 rather than removed.
        assertEquals(0L, PrefsUtil.getLong(PrefKeys.TIMER_END, -1L));
    }
}
