/*
 * Builds one RecyclerListFragment per title and keeps fragments and their saved states in two
 * lists indexed by page position. curTransaction is opened lazily by instantiateItem or
 * destroyItem, collects every add and remove, and is committed immediately and cleared by
 * finishUpdate. saveState and restoreState carry the per-page states and the active fragments
 * across recreation. The page count is the number of titles, and each page's rewards depend on
 * whether the redeem slider is enabled.
 */
package com.torlarel.app.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core2.AppConfig;
import app.ui.handlers.ClickHandler;
import pager.PagerAdapter;
import text.StringHelper;
import transactions.TransactionHelper;

import com.torlarel.app.model.RedeemPointsRewardData;

import java.util.ArrayList;
import java.util.List;

public final class RedeemPagerAdapter extends PagerAdapter {
    public final ArrayList<String> titles;
    public final List<RedeemPointsRewardData> rewards;
    public final RedeemListFragment host;
    /**
     * Pending transaction for the current update, or null when nothing has been queued.
     */
    public BackStackRecord curTransaction = null;
    /**
     * Guards finishUpdate against committing again while a commit is already running.
     */
    public boolean executingFinish = false;
    public final FragmentManager fragmentManager;
    /**
     * Indexed by page position. An entry is null for a page never destroyed, or for one destroyed
     * while it was not added.
     */
    public final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * The live fragment for each position, or null once that page has been destroyed.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentPrimary = null;

    public RedeemPagerAdapter(RedeemListFragment host, FragmentManager fm, ArrayList<String> titles, List<RedeemPointsRewardData> rewards) {
        this.host = host;
        this.titles = titles;
        this.rewards = rewards;
        this.fragmentManager = fm;
    }

    @Override
    public final void destroyItem(int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.curTransaction == null) {
            this.curTransaction = TransactionHelper.begin(this.fragmentManager, this.fragmentManager);
        }
        // Padded with nulls so set(position) stays in range. Destroying position 3 when the list
        // holds one entry adds three nulls.
        while(this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        // Only an added fragment has state worth saving. Otherwise null is stored, so a later
        // instantiateItem starts that page fresh.
        this.savedStates.set(position, fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null);
        this.fragments.set(position, null);
        this.curTransaction.remove(fragment);
        // Forgetting the removed fragment keeps setPrimaryItem from toggling a fragment that is no
        // longer in the pager.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }

    }

    @Override
    public final void finishUpdate() {
        BackStackRecord transaction = this.curTransaction;
        if (transaction != null) {
            if (!this.executingFinish) {
                try {
                    // The finally block clears the flag even if the commit throws, so later
                    // updates can still commit.
                    this.executingFinish = true;
                    // Commit immediately, without adding the transaction to the back stack.
                    if (transaction.mAddToBackStack) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    // The true argument to execSingleAction is its allow-state-loss flag, so the
                    // commit runs even after state has been saved.
                    transaction.mAllowAddToBackStack = false;
                    transaction.mManager.execSingleAction(transaction, true);
                } finally {
                    this.executingFinish = false;
                }
            }

            // Cleared even when the guard skipped the commit, so the next update opens a new
            // transaction.
            this.curTransaction = null;
        }

    }

    @Override
    public final int getCount() {
        return titles.size();
    }

    @Override
    public final Fragment instantiateItem(ViewPager pager, int position) {
        // A page whose fragment still exists is returned as is, without adding anything to the
        // transaction.
        if (this.fragments.size() > position) {
            Fragment f = this.fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (this.curTransaction == null) {
            this.curTransaction = TransactionHelper.begin(this.fragmentManager, this.fragmentManager);
        }

        ClickHandler configData = host.sliderConfig;
        String title = titles.get(position);
        Fragment fragment;
        List<RedeemPointsRewardData> rewardList = new ArrayList<>();
        // With the slider on, a reward lands on every page whose title is a substring of its
        // button text. For example, title "Food" matches button "Food & Drink", so one reward can
        // appear on several pages.
        if (AppConfig.getRedeemConfig().getRedeemSliderEnabled()) {
            for(int i=0; i<rewards.size(); i++){
                RedeemPointsRewardData data = rewards.get(i);
                if(data.getButton().contains(title)){
                    rewardList.add(data);
                }
            }
        }else{
            // With the slider off, every page shows the full rewards list, and they all share the
            // same list instance.
            rewardList = rewards;
        }
        fragment = new RecyclerListFragment(configData, rewardList);
        Fragment.SavedState fss;
        // Restores state saved by destroyItem or restoreState for this position, if any.
        if (this.savedStates.size() > position) {
            fss = this.savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }

        while(this.fragments.size() <= position) {
            this.fragments.add(null);
        }

        // New pages start with menu and visibility hints off. setPrimaryItem turns them on for the
        // page in front.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        // Queues the fragment into the view whose id is the pager's, with no tag. The commit
        // happens in finishUpdate.
        this.curTransaction.doAddOp(pager.getId(), fragment, null, 1);

        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page's view is its fragment's view, so the match is by identity.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // A null state leaves both lists untouched.
        if (state != null) {
            Bundle bundle = (Bundle)state;
            bundle.setClassLoader(loader);
            // The saved states come back in order, so each index again equals its page position.
            Parcelable[] fss = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (fss != null) {
                for(int i = 0; i < fss.length; ++i) {
                    this.savedStates.add((Fragment.SavedState)fss[i]);
                }
            }

            for (String key : bundle.keySet()) {
                // The page index is the text after the first character, so "f2" restores into
                // position 2. Keys are written by saveState.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    // Look up the active fragment saved under this key.
                    String who = bundle.getString(key);
                    Fragment f;
                    if (who == null) {
                        f = null;
                    } else {
                        f = this.fragmentManager.mFragmentStore.findActiveFragment(who);
                        if (f == null) {
                            this.fragmentManager.throwException(new IllegalStateException("Fragment no longer exists for key " + key + ": unique id " + who));
                        }
                    }
                    // A found fragment is placed at its index, with the list padded with nulls up
                    // to that index first.
                    if (f != null) {
                        while(this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }

                        // Restored fragments keep their menus hidden until setPrimaryItem picks
                        // one.
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key " + key);
                    }
                }
            }
        }

    }

    @Override
    public final Parcelable saveState() {
        Bundle state = null;
        // The bundle is created only when there is something to save. With no saved states and no
        // added fragments, null is returned.
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for(int i = 0; i < this.fragments.size(); ++i) {
            Fragment f = this.fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }

                // restoreState reads back keys that begin with "f" followed by the page index.
                String key = StringHelper.join(i, "f");
                // putFragment records the fragment's identity under the key, so restoreState can
                // find it among the active fragments.
                this.fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    @Override
    public final void setPrimaryItem(Object object) {
        Fragment fragment = (Fragment)object;
        // Nothing changes when the same fragment is made primary again. Otherwise the old primary
        // is hidden before the new one is shown.
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewPager pager) {
        // -1 is View.NO_ID. Fragments are added into the view with the pager's id, so the pager
        // must have one.
        if (pager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
