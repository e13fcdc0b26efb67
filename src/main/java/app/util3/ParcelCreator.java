/*
 * Turns a safe-parcel stream back into one of three objects, picked by kind. It walks each field
 * header up to the object's end and stores two doubles, or an int and a string, by field id. Then
 * it builds the object. Fields it does not expect are skipped, so a field that is absent keeps its
 * default of 0 or null.
 */
package app.util3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what writeToParcel wrote: kind 1 a CoordinatePair, 21 a LatLng2, 23 a StatusMessage.
 * Unknown field ids are skipped.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value returned is the offset where this object ends; the loop stops there, so any
        // bytes after it are left for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double latitude = 0;
        double longitude = 0;
        int code = 0;
        String message = null;
        // CoordinatePair numbers its two doubles 2 and 3, LatLng2 numbers them 1 and 2.
        int latitudeId = this.kind == 1 ? 2 : 1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            // Kind 23 reads only ids 1 and 2. Every other kind reads doubles at latitudeId and the
            // next id; for example, kind 21 takes id 1 as latitude and id 2 as longitude.
            if (this.kind == 23) {
                if (id == 1) {
                    code = SafeParcelReader.readInt(parcel, header);
                } else if (id == 2) {
                    message = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            } else if (id == latitudeId) {
                latitude = SafeParcelReader.readDouble(parcel, header);
            } else if (id == latitudeId + 1) {
                longitude = SafeParcelReader.readDouble(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // This checks that reading stopped exactly at the end offset that the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (this.kind) {
            case 1:
                CoordinatePair pair = new CoordinatePair();
                pair.latitude = latitude;
                pair.longitude = longitude;
                return pair;
            case 21:
                return new LatLng2(latitude, longitude);
            default:
                return new StatusMessage(code, message);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's element type follows the same kind mapping as createFromParcel, with every
        // other kind giving StatusMessage.
        switch (this.kind) {
            case 1:
                return new CoordinatePair[size];
            case 21:
                return new LatLng2[size];
            default:
                return new StatusMessage[size];
        }
    }
}
