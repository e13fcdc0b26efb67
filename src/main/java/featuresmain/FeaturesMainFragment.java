package featuresmain;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.instabug.featuresrequest.R;

import featurestab.FeaturesTabFragment;
import mvp.BaseFragment;
import myfeatures.MyFeaturesFragment;

/** The features screen: all requests and the user's own, as two pages. */
public class FeaturesMainFragment extends BaseFragment {
    public ViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_features_main_fragment;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        viewPager = view.findViewById(R.id.pager);
        final Fragment[] pages = {new FeaturesTabFragment(), new MyFeaturesFragment()};
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }
}
