/*
 * Shows the adapter's items in a ListView wrapped in a SwipeRefreshLayout. A load starts each time
 * the view is created, and the top bar is refreshed with filter and category on every resume. All
 * fields except rootView are public and never assigned in this class, so they must be set before
 * the fragment is displayed.
 */
package com.torlarel.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.actions.TopBarStateHandler;
import app.core2.DiscountFilter;
import app.listing.ItemListAdapter;

import com.paytronix.parkers.R;

import app.callbacks2.CallbackAdapter;

/**
 * List of discounts with pull-to-refresh (the loyalty tabs' rewards among them, whose redeem starts here).
 * adapter, presenter and filter may be null.
 */
public class DiscountListFragment extends RewardsFragment {
    public DiscountFilter filter;
    public ItemListAdapter adapter;
    public View rootView;
    public TopBarStateHandler presenter;
    public String category;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A previous rootView may still be attached to a parent from an earlier onCreateView. It
        // is detached before a fresh layout replaces it.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_frame_discount_list);
        // A null adapter leaves the list empty. The load below is then skipped as well.
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new CallbackAdapter(2, this, refreshLayout));
        if(adapter != null){
            adapter.load(true, null);
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(presenter != null) {
            // filter and category are passed as they stand, either of them possibly null.
            presenter.updateTopBar(filter, category);
        }
    }
}
