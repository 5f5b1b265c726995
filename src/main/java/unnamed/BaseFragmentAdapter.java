package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pages of a ViewPager given by getItem2; only the page in front is resumed. */
public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {
    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract Fragment getItem2(int position);

    @Override
    public Fragment getItem(int position) {
        return getItem2(position);
    }
}
