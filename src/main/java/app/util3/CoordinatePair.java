/*
 * A mutable latitude and longitude pair written as a safe parcel under header id 20293, with the
 * doubles in fields 2 and 3.
 */
package app.util3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelWriter;

public final class CoordinatePair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CoordinatePair> CREATOR = new ParcelCreator(1);
    public double latitude;
    public double longitude;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each double is preceded by a header with its field id and size 8, the byte length of a
        // double.
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(this.latitude);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeDouble(this.longitude);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
