/*
 * Exercises the premium screen's purchase buttons. A free user reaches the screen from the More
 * tab and gets the billing error dialog when buying, since the test environment offers no store
 * connection. A premium user gets a toast and no purchase flow.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;
import static relax.sleep.relaxation.sleepingsounds.Screens.withText;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.MoreFragment;
import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class PremiumUpgradeActivityTest {

    @Test
    public void buyingWhileTheStoreIsUnavailableShowsTheBillingErrorAndLeavesTheUserUnpaid() {
        // Resets the app and marks it rated before the main screen is built, so the tab switch and
        // click below act on a fresh state.
        freshApp();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_three);
        // The click only records the start request; the upgrade screen is built from that intent
        // so it sees what the More tab sent.
        fragment(main, MoreFragment.class).getView().findViewById(R.id.upgrade_group).performClick();
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(PremiumUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());

        ActivityController<PremiumUpgradeActivity> controller = Robolectric.buildActivity(PremiumUpgradeActivity.class, upgrade).setup();
        PremiumUpgradeActivity screen = controller.get();
        // All four price options must be visible before buying, so the click below hits a shown
        // button.
        for (int button : new int[]{R.id.per_month, R.id.per_half_year, R.id.per_year, R.id.life_time_price}) {
            assertEquals(View.VISIBLE, screen.findViewById(button).getVisibility());
        }
        screen.findViewById(R.id.per_month).performClick();
        // The billing failure arrives asynchronously, so the test waits until a view showing the
        // error title exists anywhere in the window; then the error message must be there too.
        waitFor(() -> withText(screen.getWindow().getDecorView(), screen.getString(R.string.billing_error_title)) != null);
        assertNotNull(withText(screen.getWindow().getDecorView(), screen.getString(R.string.billing_error_msg)));
        // The "upgrade_user" preference stays false, so a failed purchase never grants premium.
        assertFalse(PrefsUtil.getBoolean("upgrade_user", false));
    }

    @Test
    public void lifetimePremiumBuysNothingMore() {
        freshApp();
        // With PREMIUM set, any purchase button shows the already-subscribed toast; the missing
        // error title proves the billing flow was never started.
        PrefsUtil.putBoolean(PrefKeys.PREMIUM, true);
        PremiumUpgradeActivity screen = Robolectric.buildActivity(PremiumUpgradeActivity.class).setup().get();
        screen.findViewById(R.id.per_year).performClick();
        assertEquals(screen.getString(R.string.already_subscribed_tip), ShadowToast.getTextOfLatestToast());
        assertNull(withText(screen.getWindow().getDecorView(), screen.getString(R.string.billing_error_title)));
    }
}
