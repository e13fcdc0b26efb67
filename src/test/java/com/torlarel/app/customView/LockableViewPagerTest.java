/*
 * Checks that a listener added through LockableViewPager.addPageChangeListener hears
 * onPageSelected for each programmatic page change. A minimal three-page adapter supplies plain
 * Views. The listener records each selected position into a list. Two setCurrentItem calls are
 * then compared against that recorded order.
 */
package com.torlarel.app.customView;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pager.ListItemClickHandler;

@RunWith(RobolectricTestRunner.class)
public class LockableViewPagerTest {
    @Test
    public void pageChangesReachTheAddedListener() {
        LockableViewPager pager = new LockableViewPager(RuntimeEnvironment.getApplication());
        // Three pages, so positions 1 and 2 are valid targets; instantiateItem adds the page to
        // the container and returns the View itself as its key, which isViewFromObject matches by
        // identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
        List<Integer> selected = new ArrayList<>();
        // Only selections are recorded; the scroll-state callback is overridden empty.
        pager.addPageChangeListener(new ListItemClickHandler() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With smoothScroll false the change lands at once; from the initial page 0, moving to 2
        // and then to 1 each changes the page, so each fires one selection.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(1, false);

        // The order must match exactly, and the initial page 0 must not appear, since no selection
        // was made to reach it.
        assertEquals(List.of(2, 1), selected);
    }
}
