/*
 * A ViewPager adapter base that passes BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. Pages off screen
 * stay at STARTED, and only the page on screen reaches RESUMED.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pages of a ViewPager; only the page in front is resumed. */
public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {
    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
