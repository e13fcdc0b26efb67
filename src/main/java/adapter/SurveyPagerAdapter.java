/*
 * Feeds a ViewPager from a fragment list fixed at construction: a position is the list index, and
 * the page count is the list's size.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** The survey pager's pages: one fragment a question, in question order. */
public class SurveyPagerAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments;

    public SurveyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown page resumed, while the pages
        // off screen stay at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
