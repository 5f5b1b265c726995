/*
 * Checks the preferences SplashActivity writes on each launch by reading them after launch
 * returns, even though every launch ends in an exception.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The package has no signatures here, so the integrity check stops each launch with an exception. */
    private static void launch() {
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(SplashActivity.class).create());
    }

    @Test
    public void firstRunSeedsPrefsAndLaunchesAreCountedUpTo200() {
        // On a fresh install one launch sets a non-zero install time, two flags and a launch count
        // of 1, so these writes happen before creation throws.
        launch();
        long installTime = PrefsUtil.getLong(PrefKeys.INSTALL_TIME, 0L);
        assertNotEquals(0L, installTime);
        assertTrue(PrefsUtil.getBoolean("show_rewarded_ads", false));
        assertTrue(PrefsUtil.getBoolean("cleaned_gide_cash", false));
        assertEquals(1, PrefsUtil.getInt(PrefKeys.LAUNCH_COUNT, 0));

        launch();
        // A second launch keeps the first install time and adds one to the count.
        assertEquals(installTime, PrefsUtil.getLong(PrefKeys.INSTALL_TIME, 0L));
        assertEquals(2, PrefsUtil.getInt(PrefKeys.LAUNCH_COUNT, 0));

        // With the count already at 200, a further launch does not raise it.
        PrefsUtil.putInt(PrefKeys.LAUNCH_COUNT, 200);
        launch();
        assertEquals(200, PrefsUtil.getInt(PrefKeys.LAUNCH_COUNT, 0));
    }
}
