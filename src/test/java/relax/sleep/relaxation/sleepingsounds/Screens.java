/*
 * Test helpers for Robolectric screen tests. freshApp resets static state that outlives a test.
 * recordPlayers and playing watch the shadow media players that the app creates.
 * SeekingMediaPlayer is a shadow whose seeks finish at once. waitFor, fragment, withText and
 * clickText drive the main looper and find and click views. freshApp belongs before a test's
 * activity starts, and recordPlayers before its players are created.
 */
package relax.sleep.relaxation.sleepingsounds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import relax.sleep.relaxation.sleepingsounds.utils.ProcessThrottle;
import java.util.function.BooleanSupplier;

/** Helpers for driving the app's screens in tests. */
public final class Screens {
    private Screens() {
    }

    /**
     * Robolectric gives each test a new app but keeps static state: the scene database's singleton
     * is dropped so that it opens this test's database, the event bus forgets the last test's
     * screens, the double-tap guard forgets the last test's taps, and the shared list of a scene's
     * sounds is emptied.
     */
    public static void freshApp() {
        // Cleared in place, because the list itself is static and shared between tests.
        relax.sleep.relaxation.sleepingsounds.activity.SoundHolder.getSounds().clear();
        try {
            // The fields are private, so they are reached by reflection with setAccessible. A
            // renamed field fails the test here with an AssertionError instead of leaving stale
            // state.
            java.lang.reflect.Field instance = unnamed.SoundRepository.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            java.lang.reflect.Field lastClick = ProcessThrottle.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // EventBus.getDefault fills defaultInstance lazily, so the next call builds a bus with
            // no subscribers.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Media players created from now on, each able to play a minute of any sound. */
    public static List<ShadowMediaPlayer> recordPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a duration of 60 000 ms and no preparation delay, so any sound
        // can prepare and play for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The returned list fills as players are created, so the caller can read it later without
        // calling again.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /**
     * A media player whose seek completes at once. Robolectric's own completes a seek later and
     * keeps the end of play that a start() just after seekTo(0) scheduled from the old position,
     * so a rewound clip would end early.
     */
    @Implements(MediaPlayer.class)
    public static class SeekingMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void seekTo(int position) {
            setSeekDelay(-1);
            super.seekTo(position);
            // The seek-complete listener is called inside seekTo, so code waiting on it runs
            // before seekTo returns.
            invokeSeekCompleteListener();
        }
    }

    /** Raw resource to volume of each of these players that is playing. */
    public static Map<Integer, Float> playing(List<ShadowMediaPlayer> players) {
        // A TreeMap keeps the ids sorted, so comparisons and printed output are stable. A source
        // played by two players keeps the later player's volume.
        Map<Integer, Float> started = new TreeMap<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                // Only the left volume is recorded.
                started.put(player.getSourceResId(), player.getLeftVolume());
            }
        }
        return started;
    }

    /** Runs the main looper, letting background threads work, until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms make the 5 seconds. The real sleep lets background threads run, and
        // idling the looper moves the shadow clock. The condition is checked before each round, so
        // one that already holds returns at once.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a condition that becomes true in the last round
        // still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * The cast is checked with isInstance before it happens, so the unchecked warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches only the activity's top-level fragments, not child fragments; the first match
        // wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first visible view under root that shows this text. */
    public static View withText(View root, String text) {
        // isShown needs this view and all its ancestors to be visible and attached, so views in
        // hidden tabs don't match. contentEquals compares styled text by its characters.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order, so the first match in layout order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view that shows this text anywhere in the activity's window, popups included. */
    public static void clickText(FragmentActivity activity, String text) {
        // Lets pending main-looper work run for 100 ms first, so views posted just before are in
        // place for the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = withText(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
