/*
 * Builds the About screen's list of feedback links and hosts the screens they open. onCreateView
 * reads the feedback categories from AppConfig, appends an "App Crash or Glitch" entry, and adds
 * one TextView row per category to feedback_container, coloured with primaryColor and separated by
 * thin dividers. showChildFragment puts a child fragment into support_container and then switches
 * the top bar to its pushed state. onResume sets the bar again from pageType.
 */
package com.torlarel.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.main.actions.MainActivityCallbacks;
import app.main.actions.TopBarStateHandler;
import app.base.BaseFragment;
import app.core2.AppConfig;
import app.core2.AppConfig2;
import app.core2.DiscountFilter;
import config.LinkType;
import app.core2.ScreenType;
import helpers.ViewInflater;
import app.network.RtService;

import com.paytronix.parkers.R;
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem;
import com.torlarel.app.model.FeedbackCategory;

import java.util.List;

public class AboutFragment extends BaseFragment {
    /**
     * Receives top bar updates. onResume checks it for null, but showChildFragment calls it
     * directly, so it must be set before a child is shown.
     */
    public TopBarStateHandler pageListener;
    public RtService navigator;
    public MainActivityCallbacks analytics;
    /**
     * In onResume, only PRIMARY gives the default top bar; any other value, null included, gives
     * the pushed bar.
     */
    public ScreenType pageType;
    /** Hears the routes a feedback link's web page opens. */
    public RouteNavigationListener webViewListener;

    public AboutFragment() {
        super(21);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        LinearLayout container_ = v.findViewById(R.id.feedback_container);

        List<FeedbackCategory> feedbackData = AppConfig.getVersion().getFeaturesData().getAttributes().getFeedbackCategories();
        feedbackData.add(new FeedbackCategory("App Crash or Glitch",
                "",
                "", null, null, null, null, null, null));

        // Rows follow list order. The divider check below uses the list index i, which also counts
        // entries skipped as Logout rows.
        for (int i = 0; i < feedbackData.size(); i++) {
            final FeedbackCategory category = feedbackData.get(i);
            // Logout rows are hidden while logged out. getType must be non-null for every category,
            // or this throws.
            if (category.getType().equalsIgnoreCase("Logout") &&
                    !AppConfig.isLoggedIn())
                continue;

            TextView tv = (TextView) inflater.inflate(R.layout.item_feedback, container, false);
            container_.addView(tv);
            // A 1 dp TILE_GREY divider follows every row except the one built from the last list
            // entry. With three categories, dividers follow rows 0 and 1; a single category gets
            // none.
            if ((feedbackData.size() > 1) && (i != feedbackData.size() - 1)) {
                View v_ = new View(getContext());
                v_.setBackgroundColor(getResources().getColor(R.color.TILE_GREY));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        HorizontalSliderItem.dpToPx(getContext(), 1));
                v_.setLayoutParams(rowParams);
                container_.addView(v_);
            }
            // Types are compared ignoring case. URL and Logout rows show no drawable, and every
            // other row shows a right arrow at its end.
            if (category.getType().equalsIgnoreCase(LinkType.URL.toString()) || category.getType().equalsIgnoreCase("Logout")) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable drawable = getContext().getDrawable(R.drawable.ic_keyboard_arrow_right);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            tv.setText(category.getTitle());
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a colour
            // string it can parse.
            tv.setTextColor(Color.parseColor(AppConfig2.primaryColor));
            tv.setOnClickListener(new MultiClickListener(8, this, category));
        }
        return v;
    }

    /**
     * The tag must be non-null because it is compared with equalsIgnoreCase. "webview_fragment"
     * selects the vertical slide animation resources, and any other tag selects the horizontal
     * ones. The same tag is passed with the fragment and support_container, and afterwards the top
     * bar is set to Pushed.
     */
    public final void showChildFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.a_2 transaction = ViewInflater.createTransaction(fragmentManager, fragmentManager);
        if (tag.equalsIgnoreCase("webview_fragment")) {
            transaction.m(R.anim.activity_slidein_up, R.anim.activity_slideout_up, R.anim.activity_slidein_down, R.anim.activity_slideout_down);
        } else {
            transaction.m(R.anim.activity_slidein_left, R.anim.activity_slideout_left, R.anim.activity_slidein_right, R.anim.activity_slideout_right);
        }
        transaction.l(R.id.support_container, fragment, tag);
        transaction.d(tag);
        transaction.g();
        pageListener.updateTopBar(DiscountFilter.Pushed, AppConfig2.placeholderText);
    }

    @Override
    public void onResume() {
        super.onResume();
        TopBarStateHandler pageListener = this.pageListener;
        if (pageListener != null) {
            pageListener.updateTopBar(pageType == ScreenType.PRIMARY ? DiscountFilter.Default : DiscountFilter.Pushed, AppConfig2.placeholderText);
        }
    }
}
