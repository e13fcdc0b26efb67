/*
 * An immutable status, made of an int code and a message string, written as a safe parcel under
 * header id 20293 in fields 1 and 2.
 */
package app.util3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelWriter;

public final class StatusMessage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusMessage> CREATOR = new ParcelCreator(23);
    public final int code;
    public final String message;

    public StatusMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The int field gets an explicit header with id 1 and size 4, the byte length of an int.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        // The string is written through ParcelWriter.writeString, which takes field id 2 itself,
        // with no separate header call.
        ParcelWriter.writeString(parcel, 2, this.message);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
