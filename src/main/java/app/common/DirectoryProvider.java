/*
 * Rebuilds a SessionInfo from a safe-parcel: createFromParcel walks the object's bounded region
 * field by field, and newArray supplies typed arrays for the Parcelable framework.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.session.SessionInfo;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what writeToParcel wrote; kind 3 is a SessionInfo. Unknown field ids are skipped.
 */
public final class DirectoryProvider implements Parcelable.Creator {
    public final int kind;

    public DirectoryProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's data ends;
        // the loop reads fields until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        SessionInfo info = new SessionInfo();
        while (parcel.dataPosition() < end) {
            // Each field header carries a field id and a size, so a field can be read or skipped
            // exactly.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: info.name = SafeParcelReader.createString(parcel, header); break;
                case 2: info.version = SafeParcelReader.readInt(parcel, header); break;
                case 3: info.enabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 4: info.title = SafeParcelReader.createString(parcel, header); break;
                case 5: info.subtitle = SafeParcelReader.createString(parcel, header); break;
                case 6: info.message = SafeParcelReader.createString(parcel, header); break;
                case 7: info.url = SafeParcelReader.createString(parcel, header); break;
                case 8: info.label = SafeParcelReader.createString(parcel, header); break;
                case 9: info.token = SafeParcelReader.createString(parcel, header); break;
                // Skipping by the header's size keeps the position aligned on the next field.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails when reading did not land exactly on end, instead of returning a partly filled
        // object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        // Every element starts as null.
        return new SessionInfo[size];
    }
}
