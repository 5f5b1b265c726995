/*
 * Exercises the More tab of MainActivity. The first test follows the FAQ and more-apps rows into
 * their screens, builds each screen from the Intent its row started, and clicks the buttons there.
 * The second test goes through the rating flow and destroys the activity before the thanks can
 * run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.clickText;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.FaqActivity;
import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.activity.MoreAppsActivity;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void faqAndMoreAppsRowsOpenTheirScreensWhoseButtonsWork() {
        freshApp();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_three);
        View more = fragment(main, MoreFragment.class).getView();

        more.findViewById(R.id.faq_group).performClick();
        Intent faqIntent = shadowOf(main).getNextStartedActivity();
        // Robolectric records the started Intent rather than opening the screen, so the screen is
        // built from it by hand.
        assertEquals(FaqActivity.class.getName(), faqIntent.getComponent().getClassName());
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, faqIntent).setup().get();
        faq.findViewById(R.id.go_to_settings_btn).performClick();
        Intent settings = shadowOf(faq).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings button opens this app's page in system settings, addressed by a package:
        // URI.
        assertEquals("package:" + faq.getPackageName(), settings.getDataString());
        faq.findViewById(R.id.action_back).performClick();
        assertTrue(faq.isFinishing());

        more.findViewById(R.id.more_free_apps_group).performClick();
        Intent appsIntent = shadowOf(main).getNextStartedActivity();
        MoreAppsActivity apps = Robolectric.buildActivity(MoreAppsActivity.class, appsIntent).setup().get();
        RecyclerView list = apps.findViewById(R.id.more_apps_recycler_view);
        // The list must hold exactly three rows before the third is clicked.
        waitFor(() -> list.getChildCount() == 3);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=yoga.meditation.yogamusic.meditationmusic", store.getDataString());
    }

    /** Three stars are thanked after a short wait; a user who leaves meanwhile keeps the rating. */
    @Test
    public void aLowRatingIsKeptWhenTheAppClosesBeforeTheThanks() {
        // RATED is left unset here, unlike the other MainActivity tests, and the test ends by
        // checking that the flow wrote it.
        freshApp();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_three);
        fragment(main, MoreFragment.class).getView().findViewById(R.id.rate_group).performClick();
        // The test lets 300 ms of main looper time pass after the click before it looks up the
        // third star on main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.findViewById(R.id.star_iv3).performClick();
        clickText(main, main.getString(R.string.to_rate));

        // The activity is destroyed first. The following second of looper time lets any pending
        // work run, and the rating must still be saved afterwards.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PrefsUtil.getBoolean(PrefKeys.RATED, false));
    }
}
