package app.util3;

import android.os.Parcel;
import android.os.Parcelable;

/** A barcode the detector found: its format, raw value and the value to show. */
public final class BarcodeParcel implements Parcelable {
    public final int format;
    public final String rawValue;
    public final String displayValue;

    public BarcodeParcel(int format, String rawValue, String displayValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }

    public static final Creator<BarcodeParcel> CREATOR = new Creator<BarcodeParcel>() {
        @Override
        public BarcodeParcel createFromParcel(Parcel in) {
            return new BarcodeParcel(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public BarcodeParcel[] newArray(int size) {
            return new BarcodeParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(format);
        dest.writeString(rawValue);
        dest.writeString(displayValue);
    }
}
