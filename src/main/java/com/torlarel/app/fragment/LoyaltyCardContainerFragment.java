/*
 * Hosts the loyalty card screen as two tabs, Manage Card and Edit Account, on a LockableViewPager
 * with paging disabled, so pages change through the tab strip or code. rewardsCardsData must be
 * set before onCreateView, or reading it throws NullPointerException. LoyaltyCardPagerAdapter
 * reads rewardsCardsData back from this fragment to build each page. selectedTab picks the opening
 * page, and onResume asks toolbarListener, if set, to show the configured manage title in default
 * or pushed mode.
 */
package com.torlarel.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core2.AppConfig2;
import app.core2.AppConfig;
import app.core2.DiscountFilter;
import app.core2.ScreenType;
import app.core2.TabItem;
import app.main.actions.TopBarStateHandler;

import com.google.android.material.tabs.TabLayout;
import com.paytronix.parkers.R;
import com.torlarel.app.customView.LockableViewPager;
import com.torlarel.app.model.PaytronixRewardsCardsData;

import java.util.ArrayList;

public class LoyaltyCardContainerFragment extends Fragment {
   public TopBarStateHandler toolbarListener;
   public ScreenType navigationMode;
   public int selectedTab = 0;
   public PaytronixRewardsCardsData rewardsCardsData;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_manage_loyalty_card_container, container, false);
      TabLayout viewPagerTab = v.findViewById(R.id.about_tabs);
      viewPagerTab.setBackgroundColor(Color.parseColor(AppConfig2.primaryColor));
      LockableViewPager viewPager = v.findViewById(R.id.about_pager);
      // Each TabItem's type, 0 or 1, decides which page the adapter builds for it.
      ArrayList tabs = new ArrayList(2);
      tabs.add(new TabItem("Manage Card", 0));
      tabs.add(new TabItem("Edit Account", 1));
      LoyaltyCardPagerAdapter adapter = new LoyaltyCardPagerAdapter(this, this.getChildFragmentManager(), tabs);
      viewPager.setAdapter(adapter);
      viewPagerTab.setupWithViewPager(viewPager);
      viewPager.setPagingEnabled(false);
      viewPager.setCurrentItem(this.selectedTab);
      TabLayout tabLayout = viewPagerTab;
      short tabVisibility;
      // The tab strip shows only when editing is visible and the screen did not open on Edit
      // Account; for example, selectedTab 1 hides it and keeps the user on that page.
      if (rewardsCardsData.edit.visible) {
         if (this.selectedTab != 1) {
            tabVisibility = View.VISIBLE;
         } else {
            tabVisibility = View.GONE;
         }
      } else {
         tabVisibility = View.GONE;
      }

      tabLayout.setVisibility(tabVisibility);
      return v;
   }

   @Override
   public final void onResume() {
      super.onResume();
      if (this.toolbarListener != null) {
         TopBarStateHandler toolbarListener = this.toolbarListener;
         DiscountFilter toolbarMode;
         // PRIMARY keeps the default toolbar, and any other mode, including a null navigationMode,
         // gets the pushed one.
         if (this.navigationMode == ScreenType.PRIMARY) {
            toolbarMode = DiscountFilter.Default;
         } else {
            toolbarMode = DiscountFilter.Pushed;
         }

         toolbarListener.updateTopBar(toolbarMode, AppConfig.getLoyaltyConfig().getManageTitle());
      }

   }
}
