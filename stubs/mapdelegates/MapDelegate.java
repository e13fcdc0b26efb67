// Stands in for the maps library's map delegate proxy under a renamed name, on Play services'
// binder proxy base: G() sends a request and hands back the reply.
package mapdelegates;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.D_2;

public final class MapDelegate extends D_2 {
    public MapDelegate(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

    public Parcel G(Parcel data, int code) {
        return J(data, code);
    }
}
