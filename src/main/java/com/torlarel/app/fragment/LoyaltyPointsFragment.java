/*
 * Shows loyalty points in a pull-to-refresh list and takes its dependencies from a Hilt component.
 * On attach, the base context is wrapped once in a ConfigSource, and analytics is filled from the
 * component graph a single time. getContext and the layout inflater both hand out wrapped
 * contexts. onCreateView builds a PointsAdapter, ties it to the ListView and to the refresh
 * gesture, and starts the first load.
 */
package com.torlarel.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks2.CallbackAdapter;
import app.injection.ComponentSource;
import app.component.FragmentHost;
import app.listing.ItemListAdapter;
import listing.PointsAdapter;
import app.hilt.ComponentManager;
import app.hilt.ConfigSource;
import app.network.RtService;
import dagger.hilt.internal.Preconditions;
import app.util3.SamplingUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.paytronix.parkers.R;

public class LoyaltyPointsFragment
extends Fragment
implements ComponentSource {
    public RtService analytics;
    public ConfigSource contextWrapper;
    /**
     * Holds the SamplingUtils check made for the attached context. When true, getContext returns
     * the wrapper even after the host context is gone.
     */
    public boolean contextReady;
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes one fully built
     * ComponentManager to every thread.
     */
    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set on the first onAttach, so later attaches through either overload do not fetch analytics
     * again.
     */
    public boolean injected = false;
    public int pageIndex = 0;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Creates the wrapper only once; later calls keep the first wrapper even if the base context
     * changes.
     */
    public final void ensureContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ConfigSource(context, this);
            this.contextReady = SamplingUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Object generatedComponent() {
        // The first null check avoids locking once the manager exists. The second check, inside
        // the lock, stops two threads from each creating a manager.
        if (this.componentManager == null) {
            Object object = this.lock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless the flag set in ensureContext is true.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            this.analytics = (RtService) ((FragmentHost) (PlaceholderMarkerNine) this.generatedComponent()).graph.tokenProvider.get();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the fragment was already wrapped for a different
        // activity.
        Preconditions.checkState(this.contextWrapper == null || ComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            this.analytics = (RtService) ((FragmentHost) (PlaceholderMarkerNine) this.generatedComponent()).graph.tokenProvider.get();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_loyalty_point, viewGroup, false);
        // Each new view starts again at page 0.
        this.pageIndex = 0;
        this.refreshLayout = view.findViewById(R.id.ptr_frame_point_list);
        ListView listView = view.findViewById(R.id.list_points);
        ItemListAdapter pointsAdapter = new PointsAdapter(this.getActivity(), new ListPageCallback(this));
        listView.setAdapter(pointsAdapter);
        this.refreshLayout.setColorSchemeResources(R.color.RT_DARK_GRAY);
        this.refreshLayout.setOnRefreshListener(new CallbackAdapter(1, this, pointsAdapter));
        // load(true, null) starts the adapter's first load right away; the refresh listener above
        // was built with this same adapter.
        pointsAdapter.load(true, null);
        return view;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this fragment receive a ConfigSource context built from the
        // parent inflater and this fragment.
        return layoutInflater.cloneInContext(new ConfigSource(layoutInflater, this));
    }
}
