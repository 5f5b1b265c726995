/*
 * Walks AdClickTracker.shouldShowAds through four states by writing its preference keys directly:
 * fresh, a burst of clicks, the end of the block, and a premium user.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class AdClickTrackerTest {

    @Test
    public void adsStopAfterAClickBurstAndForPremiumUsers() {
        assertTrue(AdClickTracker.shouldShowAds());

        PrefsUtil.putLong("ad_latest_clicked_time", System.currentTimeMillis() - 60_000L);
        PrefsUtil.putLong("ad_latest_clicked_count", 3);
        assertTrue(AdClickTracker.shouldShowAds());
        // Three clicks a minute ago still allow ads; a fourth turns them off.
        PrefsUtil.putLong("ad_latest_clicked_count", 4);
        assertFalse(AdClickTracker.shouldShowAds());

        // The block lasts 12 hours from the latest click.
        PrefsUtil.putLong("ad_latest_clicked_time", System.currentTimeMillis() - 13 * 3600_000L);
        // The count is still 4, so only the age of the latest click lifts the block.
        assertTrue(AdClickTracker.shouldShowAds());

        PrefsUtil.putBoolean("upgrade_user", true);
        // upgrade_user turns ads off even after the block has ended.
        assertFalse(AdClickTracker.shouldShowAds());
    }
}
