/*
 * Pull-to-refresh listener and load callback for the fragment's comment loader. A refresh empties
 * the loader and reloads it from scratch, and a finished load stops the refresh spinner in the
 * fragment's binding.
 */
package com.torlarel.app.fragment;

import app.listing.Callback;
import app.listing.DiscountLoader;
import app.location.LocationManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public final class ListResetListener implements SwipeRefreshLayout.OnRefreshListener, Callback {

    public final CouponDetailsFragment fragment;

    public ListResetListener(CouponDetailsFragment fragment) {
        this.fragment = fragment;
    }

    // Clears the loaded items and reloads from the first page.
    @Override
    public void onRefresh() {
        CouponDetailsFragment fragment = this.fragment;
        DiscountLoader loader = fragment.commentAdapter;
        // The new listener is passed as the load callback, so its onRefreshFinished stops the
        // spinner when loading ends.
        ListResetListener listener = new ListResetListener(fragment);
        loader.comments = new ArrayList<>();
        loader.refresh();
        // page and finished are reset after refresh(), so the load below always starts from page 0
        // regardless of what refresh() left them as.
        loader.page = 0;
        loader.finished = false;
        LocationManager locationManager = loader.locationManager;
        locationManager.getLatitude();
        locationManager.getLongitude();
        loader.load(false, listener);
    }

    @Override
    public void onRefreshFinished() {
        ((SwipeRefreshLayout) fragment.binding.divider).setRefreshing(false);
    }
}
