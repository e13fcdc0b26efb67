// Stands in for the maps library's UI settings delegate proxy under a renamed name, on Play
// services' binder proxy base.
package mapdelegates;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.D_2;

public final class UiSettingsProxy extends D_2 {
    public UiSettingsProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
