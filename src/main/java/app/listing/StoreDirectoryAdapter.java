/*
 * Feeds a store directory RecyclerView from a list whose null entries become progress rows and
 * whose StoreDirectory entries become store cards. For each store, onBindViewHolder fills the
 * holder's gas list, logo, selection border, favorite toggle, address, optional distance and name,
 * and wires clicks: the favorite toggle goes to the StoreSearchCallback and the whole card to
 * gasSelector. The show-logo flag comes from AppConfig at construction, while the distance flag,
 * the favorites flag and the location source are supplied by the caller. RecyclerView reuses
 * holders, so each bind must reset every view that an earlier bind may have changed.
 */
package app.listing;

import app.discounts.FeedItemAdapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y_2;

import app.callbacks2.SessionDispatcher;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.core2.AppConfig;
import app.core2.AppConfig2;
import app.location.LocationManager;
import app.ui.listeners.MultiActionClickListener;
import app.util3.DistanceCalculator;
import ui.ViewInflater;

import com.bumptech.glide.Glide;
import com.paytronix.parkers.R;
import com.torlarel.app.fragment.MultiClickListener;
import com.torlarel.app.model.StoreDirectory;

import java.util.ArrayList;

public final class StoreDirectoryAdapter extends RecyclerView.Adapter {
    public final LocationManager locationProvider;
    public final StoreSearchCallback storeActions;
    /**
     * This value is unboxed on each bind, so the caller must pass a non-null value.
     */
    public final Boolean favoritesEnabled;
    public final Boolean showLogo;
    public final boolean showDistance;
    /**
     * The caller's list is kept, not copied; adding or removing entries needs a matching notify
     * call on this adapter.
     */
    public final ArrayList stores;
    public SessionDispatcher gasSelector;

    @Override
    public final int getItemCount() {
        return this.stores.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 is a store row and type 0 a progress row; onCreateViewHolder builds a progress
        // holder for any type other than 1.
        if (this.stores.get(i) != null) {
            return 1;
        }
        return 0;
    }

    public StoreDirectoryAdapter(boolean z, ArrayList arrayList, StoreSearchCallback listDialogFragment, LocationManager locationManager, Boolean bool, FragmentContextWrapper configSource) {
        this.showDistance = z;
        this.stores = arrayList;
        this.storeActions = listDialogFragment;
        this.locationProvider = locationManager;
        this.favoritesEnabled = bool;
        this.showLogo = AppConfig.getConfig().getShowBusinessLogo();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof StoreHolder) {
            StoreDirectory storeDirectory = (StoreDirectory) this.stores.get(i);
            StoreHolder storeHolder = (StoreHolder) viewHolder;
            SessionDispatcher sessionDispatcher = this.gasSelector;
            storeHolder.getClass();
            // Null or empty gas data hides the gas container with GONE and the underline with
            // INVISIBLE, so the underline still takes up its space.
            if (storeDirectory.getStoreData().getGasDataList() != null && storeDirectory.getStoreData().getGasDataList().size() != 0) {
                storeHolder.gasContainer.setVisibility(0);
                storeHolder.underline.setVisibility(0);
                storeHolder.gasList.setAdapter(new FeedItemAdapter(1, storeDirectory.getStoreData().getGasDataList()));
                // Clearing first removes the listener added by an earlier bind, so a reused holder
                // does not stack scroll listeners.
                storeHolder.gasList.clearOnScrollListeners();
                storeHolder.gasList.addOnScrollListener(new y_2(storeHolder, 3));
            } else {
                storeHolder.gasContainer.setVisibility(8);
                storeHolder.underline.setVisibility(4);
            }
            if (this.showLogo.booleanValue()) {
                storeHolder.logoView.setClipToOutline(true);
                // Clearing the image view when no logo is given stops a recycled holder from
                // showing the previous store's logo.
                if (storeDirectory.getStoreData().getLogo() != null && !storeDirectory.getStoreData().getLogo().isEmpty()) {
                    Glide.with(storeHolder.itemView).load(storeDirectory.getStoreData().getLogo()).into(storeHolder.logoView);
                } else {
                    Glide.with(storeHolder.itemView).clear(storeHolder.logoView);
                }
            } else {
                // showLogo is fixed for the adapter's life, so no path makes the logo visible
                // again.
                storeHolder.logoView.setVisibility(8);
            }
            if (storeDirectory.getStoreData().isSelected()) {
                storeHolder.borderDrawable.setStroke(2, Color.parseColor(AppConfig2.primaryColor));
            } else {
                // -1 is the color int 0xFFFFFFFF, opaque white; the stroke stays 2 pixels wide
                // either way.
                storeHolder.borderDrawable.setStroke(2, -1);
            }
            storeHolder.likeButton.setChecked(storeDirectory.getStoreData().isLiked());
            if (this.showDistance) {
                // The provider names given to Location are only labels; the distance comes from
                // the two coordinate pairs.
                Location location = new Location("src_loc");
                LocationManager locationManager = this.locationProvider;
                location.setLongitude(locationManager.getLongitude());
                location.setLatitude(locationManager.getLatitude());
                Location location2 = new Location("dst_loc");
                try {
                    // Coordinates are stored as strings and parsed as float, so they keep about
                    // seven significant digits before being widened to double.
                    location2.setLongitude(Float.parseFloat(storeDirectory.getStoreData().getLongitude()));
                    location2.setLatitude(Float.parseFloat(storeDirectory.getStoreData().getLatitude()));
                } catch (Exception e) {
                    // Unparsable store coordinates fall back to the current position.
                    location2.setLongitude(location.getLongitude());
                    location2.setLatitude(location.getLatitude());
                }
                String b = DistanceCalculator.formatDistance(location, location2);
                // The address line joins the address, city and state with commas, then adds a
                // space and the zip code.
                storeHolder.addressView.setText(storeDirectory.getStoreData().getLocationData().getAddress() + ", " + storeDirectory.getStoreData().getLocationData().getCity() + ", " + storeDirectory.getStoreData().getLocationData().getState() + " " + storeDirectory.getStoreData().getLocationData().getZip());
                storeHolder.distanceView.setVisibility(0);
                storeHolder.distanceView.setText(b);
            } else {
                storeHolder.addressView.setText(storeDirectory.getStoreData().getLocationData().getAddress() + ", " + storeDirectory.getStoreData().getLocationData().getCity() + ", " + storeDirectory.getStoreData().getLocationData().getState() + " " + storeDirectory.getStoreData().getLocationData().getZip());
                storeHolder.distanceView.setVisibility(8);
            }
            storeHolder.nameView.setText(storeDirectory.getStoreData().getName());
            final StoreSearchCallback listDialogFragment = this.storeActions;
            // The listener is set even when the favorite toggle is hidden just below.
            storeHolder.likeButton.setOnClickListener(new MultiActionClickListener(storeHolder, listDialogFragment, storeDirectory, 9));
            if (!this.favoritesEnabled.booleanValue()) {
                storeHolder.likeButton.setVisibility(8);
            }
            // sessionDispatcher was read from gasSelector at the start of this bind, so a later
            // change to that field reaches only rows bound afterwards.
            storeHolder.itemView.setOnClickListener(new MultiClickListener(24, sessionDispatcher, storeDirectory));
            Glide.with(storeHolder.itemView).load(AppConfig.getConfig().directoryGasIcon).into(storeHolder.pumpIcon);
            return;
        }
        ProgressHolder progressHolder = (ProgressHolder) viewHolder;
        progressHolder.progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)));
        progressHolder.progressBar.setIndeterminate(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new StoreHolder(ViewInflater.inflate(viewGroup, R.layout.item_store_directory, viewGroup, false));
        }
        View d = ViewInflater.inflate(viewGroup, R.layout.progressbar, viewGroup, false);
        ProgressHolder progressHolder = new ProgressHolder(d);
        progressHolder.progressBar = (ProgressBar) d.findViewById(R.id.progressBar1);
        return progressHolder;
    }
}
