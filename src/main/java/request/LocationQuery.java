/*
 * Sends a last-location request across components as a Parcelable. writeToParcel writes the four
 * fields in a fixed order, and CREATOR reads them back in that same order.
 */
package request;

import android.os.Parcel;
import android.os.Parcelable;

/** Asks for the last known location: no older than maxAge ms, at a granularity. */
public final class LocationQuery implements Parcelable {
    public final long maxAge;
    public final int granularity;
    public final boolean bypass;
    public final String impersonation;

    public LocationQuery(long maxAge, int granularity, boolean bypass, String impersonation) {
        this.maxAge = maxAge;
        this.granularity = granularity;
        this.bypass = bypass;
        this.impersonation = impersonation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(maxAge);
        dest.writeInt(granularity);
        // The boolean goes into the parcel as an int, 1 for true and 0 for false, and reading
        // treats any non-zero value as true.
        dest.writeInt(bypass ? 1 : 0);
        dest.writeString(impersonation);
    }

    public static final Creator<LocationQuery> CREATOR = new Creator<LocationQuery>() {
        @Override
        public LocationQuery createFromParcel(Parcel in) {
            // Java evaluates these reads left to right, so they follow the write order long, int,
            // int, string; swapping either side would misread fields.
            return new LocationQuery(in.readLong(), in.readInt(), in.readInt() != 0, in.readString());
        }

        @Override
        public LocationQuery[] newArray(int size) {
            return new LocationQuery[size];
        }
    };
}
