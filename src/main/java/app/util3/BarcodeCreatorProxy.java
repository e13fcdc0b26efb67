/*
 * Client-side Binder proxy that asks a remote barcode creator for a native barcode detector. It
 * sends a wrapped context and the detector options, then turns the returned binder into a
 * NativeBarcodeDetectorProxy.
 */
package app.util3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import wrapping.WrappedObject;

public final class BarcodeCreatorProxy extends com.google.android.gms.internal.measurement.D_2 implements BarcodeCreator {
    public final NativeBarcodeDetectorProxy createNativeBarcodeDetector(WrappedObject context, BarcodeDetectorOptions options) {
        Parcel data = H();
        ActivityScreen.writeBinder(data, context);
        // The flag 1 before the options follows the usual AIDL marker for a non-null parcelable,
        // so the remote side reads the options that come next.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        Parcel reply = J(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        NativeBarcodeDetectorProxy nativeBarcodeDetectorProxy = null;
        // A null binder gives a null result; a matching local interface is reused as is, otherwise
        // a new proxy wraps the binder with code 5.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            if (queryLocalInterface instanceof NativeBarcodeDetectorProxy) {
                nativeBarcodeDetectorProxy = (NativeBarcodeDetectorProxy) queryLocalInterface;
            } else {
                nativeBarcodeDetectorProxy = new NativeBarcodeDetectorProxy(readStrongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 5);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return nativeBarcodeDetectorProxy;
    }

    public BarcodeCreatorProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
