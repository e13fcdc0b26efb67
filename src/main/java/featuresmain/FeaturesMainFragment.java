/*
 * The features screen. A toolbar layout is inflated, then the pager content is inflated into its
 * stub. The pager holds two pages: all requests at position 0 and the user's own at position 1.
 * The tab strip takes its tabs from the adapter's page titles.
 */
package featuresmain;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.instabug.featuresrequest.R;
import com.instabug.library.settings.SettingsManager;

import featurestab.FeaturesTabFragment;
import mvp.BaseFragment;
import myfeatures.MyFeaturesFragment;

/** The features screen under the library's toolbar (its title and a close, in the SDK's colour as the comment form's): all
 * requests and the user's own, as two pages whose titles are the tab strip's tabs. */
public class FeaturesMainFragment extends BaseFragment {
    public ViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_toolbar_fragment;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // The stub must get its layout before inflate. The pager and tab strip exist only after
        // inflation.
        ViewStub content = view.findViewById(R.id.instabug_content);
        content.setLayoutResource(R.layout.ib_fr_features_main_fragment);
        content.inflate();
        // The toolbar takes the SDK's primary colour from its settings.
        view.findViewById(R.id.ib_fr_toolbar_main).setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
        ((TextView) view.findViewById(R.id.instabug_fragment_title)).setText(R.string.instabug_str_features_request_header);
        view.findViewById(R.id.instabug_btn_toolbar_left).setOnClickListener(v -> close());
        viewPager = view.findViewById(R.id.pager);
        // Both pages are created once per initViews, and the adapter hands out these same
        // instances.
        final Fragment[] pages = {new FeaturesTabFragment(), new MyFeaturesFragment()};
        // The child fragment manager ties the pages to this fragment. Only the visible page is
        // resumed.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 gets the second tab's title.
                return getString(position == 0 ? R.string.features_rq_main_fragment_tab1 : R.string.features_rq_main_fragment_tab2);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
