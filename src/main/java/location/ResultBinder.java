/*
 * Answers only the first transaction code, reading an optional Location once the descriptor is
 * checked.
 */
package location;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;

import viewmodel.LoginViewModel;

/**
 * The callback the location service calls: kind 1 hands the location in the call to the
 * listener.
 */
public final class ResultBinder extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.ILocationStatusCallback";

    public final int kind;
    public final LoginViewModel listener;

    public ResultBinder(int kind, LoginViewModel listener) {
        this.kind = kind;
        this.listener = listener;
        // With a null owner, queryLocalInterface yields null, so even in-process callers go
        // through onTransact.
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Returning false reports the call as unknown, for any other code or any other kind.
        if (code != FIRST_CALL_TRANSACTION || kind != 1) return false;
        data.enforceInterface(DESCRIPTOR);
        // A leading 0 in the parcel means no location, and deliver then gets null.
        listener.deliver((Location) ParcelHelper.read(data, Location.CREATOR));
        return true;
    }
}
