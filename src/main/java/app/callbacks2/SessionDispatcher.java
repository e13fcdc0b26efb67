package app.callbacks2;

import app.carwash3.StoreListMapFragment;
import app.core2.ScreenType;
import app.core5.EventBus;
import app.core5.RedirectEvent;
import app.game.GamePagerAdapter;
import app.listeners.ReceiptActionHandler;
import app.util4.CodecWrapper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.fragment.HeaderDataCallback;
import com.torlarel.app.fragment.LoyaltyContainerFragment;
import com.torlarel.app.fragment.MenuFragment;
import com.torlarel.app.fragment.StoreDirectoryFragment;
import com.torlarel.app.fragment.StoreListFragment;
import com.torlarel.app.model.Feature;
import com.torlarel.app.model.RouteInfo;
import com.torlarel.app.model.StoreDirectory;
import com.torlarel.app.store.models.Place;

import holders.NestedHolder;
import app.ui.handlers.ClickHandler;

/**
 * Hands a selection on to its target, which kind names: 4 is the side menu, whose tapped feature
 * opens; 8 is the store list, whose selected row is shown on its map; 13 is the store map
 * (StoreListMapFragment), whose tapped marker selects the listed place standing at its position;
 * 7 is the store directory, whose tapped marker selects that store in the list showing; 2 and 3 are
 * the loyalty container's reward stats (its own, and as its header's callback rebinds them), whose
 * tapped item opens its route; 9 is the screen-recording registry, which keeps the recording button's
 * subscription to its events, ending the one before, so that one button listens at a time.
 */
public final class SessionDispatcher implements GoogleMap.OnMarkerClickListener, ReceiptActionHandler,
        io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    public final Object target;
    public final int kind;

    public SessionDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Runs the SDK call of that name through the SDK's API checker: a redirect to the store is
     * handed to the SDK's rating-dialog detection with its time.
     */
    public static void dispatch(String apiName, RedirectEvent event) {
        EventBus.post(apiName, () -> com.instabug.library.sessionV3.di.a.j().a(event.timeMillis));
    }

    public void onStoreSelected(StoreDirectory store) {
        if (kind == 8) {
            ((StoreListFragment) target).selectStore(new LatLng(Double.parseDouble(store.getStoreData().getLatitude()),
                    Double.parseDouble(store.getStoreData().getLongitude())));
        }
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable subscription) {
        if (kind == 9) {
            db.FeatureRegistry registry = (db.FeatureRegistry) target;
            if (registry.buttonSubscription != null) {
                registry.buttonSubscription.dispose();
            }
            registry.buttonSubscription = subscription;
        }
    }

    /**
     * Kind 13: the place must match the marker's latitude and longitude exactly; a marker with no
     * listed place (none is drawn without one) throws NoSuchElementException. The tap is consumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (kind == 7) {
            // Kind 7: the store directory hands the marker to the favourites list while its first
            // page shows and that panel is enabled, else to the nearby list.
            StoreDirectoryFragment directory = (StoreDirectoryFragment) target;
            StoreListFragment list = directory.getViewPager().getCurrentItem() == 0 && directory.secondaryPanelEnabled
                    ? directory.favoritesListFragment : directory.nearbyListFragment;
            if (list != null) {
                list.selectStore(marker.getPosition());
            }
            return true;
        }
        if (kind != 13) {
            return false;
        }
        StoreListMapFragment fragment = (StoreListMapFragment) target;
        Place place = null;
        for (Object candidate : fragment.mAdapter.getCurrentList()) {
            Place listed = (Place) candidate;
            if (marker.getPosition().latitude == listed.getStore().getLatitude()
                    && marker.getPosition().longitude == listed.getStore().getLongitude()) {
                place = listed;
                break;
            }
        }
        if (place == null) {
            throw new java.util.NoSuchElementException("No listed place at the marker's position");
        }
        fragment.selectPlace(place, marker);
        return true;
    }

    /**
     * Kinds 2 and 3: a tapped stats item (a sub-header item) opens its route over the loyalty
     * container, pushed; an item with no valid route, or a container no longer in an activity,
     * does nothing.
     */
    @Override
    public void onItemAction(Object item) {
        LoyaltyContainerFragment container;
        if (kind == 2) {
            container = (LoyaltyContainerFragment) target;
        } else if (kind == 3) {
            CodecWrapper wrapper = ((HeaderDataCallback) target).owner;
            container = (LoyaltyContainerFragment) ((GamePagerAdapter) ((ClickHandler) ((NestedHolder) wrapper.secondary).tertiary).target).host;
        } else {
            return;
        }
        RouteInfo route = (RouteInfo) item;
        if (route.isValidRoute() && container.getActivity() instanceof MainActivity) {
            ((MainActivity) container.getActivity()).navigateToFeature(new Feature(route), ScreenType.SECONDARY);
        }
    }

    public void onFeatureSelected(Feature feature) {
        if (kind == 4) {
            ((MenuFragment) target).navigationListener.getActivity().navigateToFeature(feature, ScreenType.SECONDARY);
        }
    }
}
