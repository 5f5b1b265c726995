/*
 * Checks that the main screen's bottom navigation and its three-page ViewPager stay in step in
 * both directions: choosing a tab moves the pager, and moving the pager marks the tab.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import relax.sleep.relaxation.sleepingsounds.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bottomBarSwitchesTheThreeTabs() {
        // try-with-resources closes the controller at the end, which tears the activity down.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Idling runs work that setup posted to the main looper, so the pager adapter and
            // navigation listener are in place before the checks.
            ShadowLooper.idleMainLooper();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            BottomNavigationView nav = activity.findViewById(R.id.bottomnavigationview);
            assertEquals(3, pager.getAdapter().getCount());
            // tab_two maps to page 1 and tab_three to page 2; setting the pager to 0 must then
            // select tab_one, which checks the reverse link.
            nav.setSelectedItemId(R.id.tab_two);
            assertEquals(1, pager.getCurrentItem());
            nav.setSelectedItemId(R.id.tab_three);
            assertEquals(2, pager.getCurrentItem());
            pager.setCurrentItem(0);
            assertEquals(R.id.tab_one, nav.getSelectedItemId());
        }
    }
}
