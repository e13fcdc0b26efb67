/*
 * An immutable latitude and longitude pair written as a safe parcel under header id 20293, with
 * the doubles in fields 1 and 2.
 */
package app.util3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelWriter;

public final class LatLng2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LatLng2> CREATOR = new ParcelCreator(21);
    /**
     * Both coordinates are final and set only by the constructor, so instances cannot change after
     * creation.
     */
    public final double latitude;
    public final double longitude;

    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each double is preceded by a header with its field id and size 8, the byte length of a
        // double.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeDouble(this.latitude);
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(this.longitude);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
