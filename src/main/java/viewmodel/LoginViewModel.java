package viewmodel;

import android.location.Location;

/** Receives the device's location once the location service has one. */
public interface LoginViewModel {
    void deliver(Location location);
}
