/*
 * Pager adapter that serves three kinds of tab sets, chosen by kind: the game with its
 * leaderboard, loyalty sections, and the nearby and favourite store lists. Titles come from the
 * TabItem entries in items. Loyalty and store pages are picked by each TabItem's type, and the
 * host fragment is cast to the container that matches the kind. A host of the wrong class throws
 * ClassCastException in getItem. Store list pages are also written back into fields of their host,
 * so the host and the adapter share those fragment references.
 */
package app.game;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.core2.TabItem;
import app.ui.handlers.ClickHandler;
import listing.DiscountListAdapter;
import app.listing.RewardsListAdapter;
import app.main.actions.TopBarStateHandler;

import com.torlarel.app.fragment.DiscountListFragment;
import com.torlarel.app.fragment.LoyaltyConfigForwarder;
import com.torlarel.app.fragment.LoyaltyContainerFragment;
import com.torlarel.app.fragment.LoyaltyPointsFragment;
import com.torlarel.app.fragment.LoyaltyTabFragment;
import com.torlarel.app.fragment.RedeemListFragment;
import com.torlarel.app.fragment.RtServiceResultCallback;
import com.torlarel.app.fragment.StoreDirectoryFragment;
import com.torlarel.app.fragment.StoreListFragment;

import java.util.ArrayList;

public final class GamePagerAdapter extends FragmentStatePagerAdapter {
    // 0: game tabs, 1: loyalty tabs, otherwise store list tabs
    public final int kind;

    /**
     * Container fragment that owns this pager. getItem casts it to GameContainerFragment,
     * LoyaltyContainerFragment or StoreDirectoryFragment, depending on kind.
     */
    public final Fragment host;

    /**
     * List of TabItem entries. Its size is the page count, and each entry supplies a page title
     * and, for loyalty and store pages, the type that selects the page.
     */
    public final ArrayList items;

    /**
     * Passes 0 to the superclass. Kind 0 is game tabs and 1 is loyalty tabs; any other value gives
     * store list tabs, which need a StoreDirectoryFragment host.
     */
    public GamePagerAdapter(Fragment host, FragmentManager fragmentManager, ArrayList items, int kind) {
        super(fragmentManager, 0);
        this.kind = kind;
        this.host = host;
        this.items = items;
    }

    /**
     * Game-tab constructor. It fixes kind to 0 and passes behaviour 1 to
     * FragmentStatePagerAdapter, so only the current page is resumed. The general constructor
     * passes 0 and keeps the older user-visible-hint behaviour.
     */
    public GamePagerAdapter(ArrayList items, GameContainerFragment host, FragmentManager fragmentManager) {
        super(fragmentManager, 1);
        this.kind = 0;
        this.items = items;
        this.host = host;
    }

    @Override
    public final int getCount() {
        // Every kind returns the same count: the size of items.
        switch (this.kind) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        switch (this.kind) {
            case 1:
                // Returning -2 (POSITION_NONE) makes the pager rebuild loyalty pages whenever
                // notifyDataSetChanged runs, rather than keeping their old fragments.
                return -2;
            default:
                return super.getItemPosition(object);
        }
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        switch (this.kind) {
            case 0:
                return ((TabItem) this.items.get(i)).title;
            case 1:
                // For loyalty and store tabs, an index outside items gives a null title rather
                // than throwing.
                if (i < 0 || i >= this.items.size()) {
                    return null;
                }
                return ((TabItem) this.items.get(i)).title;
            default:
                if (i < 0 || i >= this.items.size()) {
                    return null;
                }
                return ((TabItem) this.items.get(i)).title;
        }
    }

    @Override
    public final Fragment getItem(int i) {
        switch (this.kind) {
            case 0:
                GameContainerFragment gameContainerFragment = (GameContainerFragment) this.host;
                gameContainerFragment.getClass();
                // Position 0 gets a GameFragment and every other position a LeaderBoardFragment
                // built with null. For game tabs, items is used only for the count and the titles.
                return i == 0 ? new GameFragment() : new LeaderBoardFragment(null);
            case 1:
                // Loyalty pages are chosen by type: 0 is the loyalty tab, 2 the rewards list, 4
                // the points page, 5 the discount list, and any other value the redeem list. For
                // example, types [0, 2, 5] give a LoyaltyTabFragment followed by two
                // DiscountListFragments, one with a rewards adapter and one with a discount
                // adapter.
                int type = ((TabItem) this.items.get(i)).type;
                LoyaltyContainerFragment loyaltyContainerFragment = (LoyaltyContainerFragment) this.host;
                if (type == 0) {
                    return new LoyaltyTabFragment(new LoyaltyConfigForwarder(this), loyaltyContainerFragment.loyaltyData);
                }
                if (type != 2) {
                    if (type != 4) {
                        if (type != 5) {
                            ClickHandler redeemSliderConfig = new ClickHandler(this, 18);
                            RedeemListFragment redeemListFragment = new RedeemListFragment(0);
                            // Creates the redeem list with no row selected (-1) and gives it a
                            // ClickHandler built from this adapter and code 18.
                            redeemListFragment.selectedPosition = -1;
                            redeemListFragment.sliderConfig = redeemSliderConfig;
                            return redeemListFragment;
                        }
                        // Callback code 0 goes to the discount adapter, while the rewards adapter
                        // below gets code 1.
                        DiscountListAdapter discountListAdapter = new DiscountListAdapter(loyaltyContainerFragment.getActivity(), new RtServiceResultCallback(this, 0));
                        DiscountListFragment discountListFragment = new DiscountListFragment();
                        discountListFragment.adapter = discountListAdapter;
                        return discountListFragment;
                    }
                    return new LoyaltyPointsFragment();
                }
                RewardsListAdapter rewardsListAdapter = new RewardsListAdapter(loyaltyContainerFragment.getActivity(), new ClickHandler(this, 18), new RtServiceResultCallback(this, 1));
                // The container keeps this adapter so it can reach the rewards list after the page
                // is created.
                loyaltyContainerFragment.rewardsAdapter = rewardsListAdapter;
                DiscountListFragment discountListFragment2 = new DiscountListFragment();
                discountListFragment2.adapter = rewardsListAdapter;
                return discountListFragment2;
            default:
                // Store pages use type 1 for the favourites list and any other type for the nearby
                // list. Both copy the tracker, map flag and search token from the host, and take
                // the host as both their host and their map controller.
                int storeType = ((TabItem) this.items.get(i)).type;
                StoreDirectoryFragment storeDetailFragment = (StoreDirectoryFragment) this.host;
                if (storeType == 1) {
                    TopBarStateHandler tracker = storeDetailFragment.tracker;
                    Boolean bool = storeDetailFragment.mapEnabled;
                    String str = storeDetailFragment.searchToken;
                    StoreListFragment storeListFragment = new StoreListFragment();
                    storeListFragment.listType = "Favorites";
                    storeListFragment.tracker = tracker;
                    storeListFragment.host = storeDetailFragment;
                    storeListFragment.mapEnabled = bool;
                    storeListFragment.mapController = storeDetailFragment;
                    storeListFragment.searchToken = str;
                    // Each call replaces the host's reference, so the host holds the favourites
                    // fragment the pager created most recently. The same applies to the nearby
                    // list below.
                    storeDetailFragment.favoritesListFragment = storeListFragment;
                    return storeListFragment;
                }
                TopBarStateHandler tracker2 = storeDetailFragment.tracker;
                Boolean bool2 = storeDetailFragment.mapEnabled;
                String str2 = storeDetailFragment.searchToken;
                StoreListFragment storeListFragment2 = new StoreListFragment();
                storeListFragment2.listType = "Nearby";
                storeListFragment2.tracker = tracker2;
                storeListFragment2.host = storeDetailFragment;
                storeListFragment2.mapEnabled = bool2;
                storeListFragment2.mapController = storeDetailFragment;
                storeListFragment2.searchToken = str2;
                storeDetailFragment.nearbyListFragment = storeListFragment2;
                return storeListFragment2;
        }
    }
}
