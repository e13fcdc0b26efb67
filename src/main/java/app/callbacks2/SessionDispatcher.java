package app.callbacks2;

import app.core2.ScreenType;
import app.core5.RedirectEvent;

import com.google.android.gms.maps.model.LatLng;
import com.instabug.library.apichecker.APIChecker;
import com.torlarel.app.fragment.MenuFragment;
import com.torlarel.app.fragment.StoreListFragment;
import com.torlarel.app.model.Feature;
import com.torlarel.app.model.StoreDirectory;

/**
 * Hands a selection on to its target, which kind names: 4 is the side menu, whose tapped feature
 * opens; 8 is the store list, whose selected row is shown on its map.
 */
public final class SessionDispatcher {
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
        APIChecker.checkAndRunInExecutor(apiName, () -> com.instabug.library.sessionV3.di.a.j().a(event.timeMillis));
    }

    public void onStoreSelected(StoreDirectory store) {
        if (kind == 8) {
            ((StoreListFragment) target).selectStore(new LatLng(Double.parseDouble(store.getStoreData().getLatitude()),
                    Double.parseDouble(store.getStoreData().getLongitude())));
        }
    }

    public void onFeatureSelected(Feature feature) {
        if (kind == 4) {
            ((MenuFragment) target).navigationListener.getActivity().navigateToFeature(feature, ScreenType.SECONDARY);
        }
    }
}
