/*
 * Supplies the pages of LoyaltyCardContainerFragment from its list of TabItem entries: the page
 * count and titles come from that list. Each page is built new from the container's
 * rewardsCardsData, and the behaviour 0 passed to the superclass is
 * BEHAVIOR_SET_USER_VISIBLE_HINT.
 */
package com.torlarel.app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.core2.TabItem;

import java.util.ArrayList;

public final class LoyaltyCardPagerAdapter extends FragmentStatePagerAdapter {
   public final ArrayList tabs;
   public final LoyaltyCardContainerFragment container;

   public LoyaltyCardPagerAdapter(LoyaltyCardContainerFragment container, FragmentManager fragmentManager, ArrayList tabs) {
      super(fragmentManager, 0);
      this.container = container;
      this.tabs = tabs;
   }

   @Override
   public final int getCount() {
      return this.tabs.size();
   }

   @Override
   public final CharSequence getPageTitle(int position) {
      byte inRange;
      // An out-of-range position yields a null title instead of throwing.
      if (position >= 0 && position < this.tabs.size()) {
         inRange = 1;
      } else {
         inRange = 0;
      }

      CharSequence title;
      if (inRange != 0) {
         title = ((TabItem)this.tabs.get(position)).title;
      } else {
         title = null;
      }

      return title;
   }

   @Override
   public final Fragment getItem(int position) {
      // Type 1 builds the Edit Account web page from the edit URL, and every other type builds the
      // manage card page; an out-of-range position throws IndexOutOfBoundsException.
      if (((TabItem)this.tabs.get(position)).type != 1) {
         return new LoyaltyManageCardFragment(this.container.rewardsCardsData);
      }
      String webview = this.container.rewardsCardsData.edit.webview;
      EditAccountFragment editAccountFragment = new EditAccountFragment();
      editAccountFragment.pageId = "0";
      editAccountFragment.url = webview;
      return editAccountFragment;
   }
}
