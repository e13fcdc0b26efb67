package app.util3;

import android.os.Parcel;

/** The barcode formats a detector looks for, as a bit set. */
public final class BarcodeDetectorOptions {
    public final int formats;

    public BarcodeDetectorOptions(int formats) {
        this.formats = formats;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(formats);
    }
}
