/*
 * Packs a receiver type, three binders and a tag into a parcel for a call to the location service.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Where the location service answers: a receiver type and the binders it calls back. */
public final class LocationReceiver implements Parcelable {
    public final int type;
    public final IBinder listener;
    public final IBinder callback;
    public final IBinder pendingIntent;
    public final String tag;

    public LocationReceiver(int type, IBinder listener, IBinder callback, IBinder pendingIntent, String tag) {
        this.type = type;
        this.listener = listener;
        this.callback = callback;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout: whatever reads it must take the int, the three binders
        // and the tag in the same order.
        dest.writeInt(type);
        dest.writeStrongBinder(listener);
        dest.writeStrongBinder(callback);
        dest.writeStrongBinder(pendingIntent);
        dest.writeString(tag);
    }
}
