// Stands in for ViewPager2's page-aware accessibility provider (package-private in the library),
// which the code names under a renamed package: it serves one pager.
package pager;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerController {
    public final ViewPager2 pager;

    public PagerController(ViewPager2 pager) {
        this.pager = pager;
    }
}
