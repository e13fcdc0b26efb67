/*
 * Client-side Binder proxy for a native barcode detector. It sends a wrapped image and a state
 * parcelable, then reads back an array of barcodes.
 */
package app.util3;

import android.os.IBinder;
import android.os.Parcel;

import wrapping.WrappedObject;

public final class NativeBarcodeDetectorProxy extends com.google.android.gms.internal.measurement.D_2 {
    public final BarcodeParcel[] detect(WrappedObject image, ActivityLifecycleState activityLifecycleState) {
        Parcel data = H();
        ActivityScreen.writeBinder(data, image);
        // The flag 1 marks a non-null parcelable, so the state written next is read by the remote
        // side.
        data.writeInt(1);
        activityLifecycleState.writeToParcel(data, 0);
        Parcel reply = J(data, 1);
        // The result array is built with BarcodeParcel.CREATOR before the reply parcel is
        // recycled.
        BarcodeParcel[] barcodes = reply.createTypedArray(BarcodeParcel.CREATOR);
        reply.recycle();
        return barcodes;
    }

    public NativeBarcodeDetectorProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
