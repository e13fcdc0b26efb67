/*
 * Parcelable session record written in the safe-parcel field format, with each field under a
 * numbered id, and read back through the DirectoryProvider held in CREATOR.
 */
package app.session;

import app.common.DirectoryProvider;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SessionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SessionInfo> CREATOR;
    public String token;
    public String name;
    public int version;
    public boolean enabled;
    public String title;
    public String subtitle;
    public String message;
    public String url;
    public String label;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to finishObjectHeader after the last field, so
        // every field write stays between the two calls.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        // The int and the boolean each get a header with size 4 before the raw value, and enabled
        // is written as 1 or 0.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(version);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 4, title);
        ParcelWriter.writeString(parcel, 5, subtitle);
        ParcelWriter.writeString(parcel, 6, message);
        ParcelWriter.writeString(parcel, 7, url);
        ParcelWriter.writeString(parcel, 8, label);
        ParcelWriter.writeString(parcel, 9, token);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    static {
        CREATOR = new DirectoryProvider(3);
    }
}
