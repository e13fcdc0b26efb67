package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import location.ParcelHelper;

/**
 * Writes fields in the safe-parcelable layout: each field is an int header (id in the low 16 bits,
 * size in the high 16, or 0xFFFF there and the size in a second int), then its payload.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Opens a block whose size is filled in by finishObjectHeader; returns the payload start. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null value writes nothing, so the field reads back as absent. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeBinder(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }

    /** A 1 and the object, or a 0 for null. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        ParcelHelper.write(parcel, value);
    }
}
