package location;

import app.core3.ActivityProvider;
import client.ServiceClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskCompletionSource;
import feature.ApiFeature;

import java.util.Collections;

/** A client connected to the location service, with the features the service announced. */
public final class LocationClient implements ServiceClient {
    private final LocationService service;
    private final ApiFeature[] features;

    public LocationClient(LocationService service, ApiFeature[] features) {
        this.service = service;
        this.features = features;
    }

    @Override
    public ApiFeature[] availableFeatures() {
        return features;
    }

    @Override
    public LocationService service() {
        return service;
    }

    /**
     * Registers for location updates by the request through the app's fused location client; each location goes to the
     * holder's listener (a LocationListener or a LocationCallback), and source completes once the updates are
     * registered, or fails with the registration's error.
     */
    @SuppressWarnings({"unchecked", "MissingPermission"})
    public void requestLocationUpdates(ListenerHolder<?> holder, LocationRequest request, TaskCompletionSource<Object> source) {
        ListenerHolder<Object> listenerHolder = (ListenerHolder<Object>) holder;
        LocationListener forward = location -> listenerHolder.notifyListener(new ListenerHolder.Notifier<Object>() {
            @Override
            public void notifyListener(Object listener) {
                if (listener instanceof LocationListener) {
                    ((LocationListener) listener).onLocationChanged(location);
                } else {
                    ((LocationCallback) listener).onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            }

            @Override
            public void onNotifyListenerFailed() {
            }
        });
        LocationServices.getFusedLocationProviderClient(ActivityProvider.getAppContext())
                .requestLocationUpdates(request, Runnable::run, forward)
                .addOnSuccessListener(unused -> source.trySetResult(null))
                .addOnFailureListener(source::trySetException);
    }
}
