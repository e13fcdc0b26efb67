package location;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.D_2;

/** The Play services location manager, reached through its binder. */
public final class LocationService extends D_2 {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public LocationService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
