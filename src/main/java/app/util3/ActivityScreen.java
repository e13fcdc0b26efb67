package app.util3;

import android.os.IInterface;
import android.os.Parcel;

public final class ActivityScreen {
    /** Writes the interface's binder, or null for a null interface. */
    public static void writeBinder(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
