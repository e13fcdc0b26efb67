package app.util3;

import android.os.Parcel;

/** A camera frame's metadata sent with it to the detector: size, rotation and time. */
public final class ActivityLifecycleState {
    public final int width;
    public final int height;
    public final int rotation;
    public final long timestampMillis;

    public ActivityLifecycleState(int width, int height, int rotation, long timestampMillis) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestampMillis = timestampMillis;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
        dest.writeLong(timestampMillis);
    }
}
