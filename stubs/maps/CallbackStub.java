// Stands in for the maps library's map-loaded callback binder under a renamed name: the map
// service's call (code 1) reaches the callback.
package maps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

public final class CallbackStub extends Binder implements IInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnMapLoadedCallback";
    private final GoogleMap.OnMapLoadedCallback callback;

    public CallbackStub(GoogleMap.OnMapLoadedCallback callback) {
        this.callback = callback;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        callback.onMapLoaded();
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
