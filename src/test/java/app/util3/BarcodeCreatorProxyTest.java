/*
 * Checks BarcodeCreatorProxy and the NativeBarcodeDetectorProxy it returns against two local
 * Binder objects. Each Binder's onTransact reads the parcel in the order the proxies write it. The
 * creator records the format mask from the options and replies with the detector binder, or with
 * null for a zero mask. The detector replies with one BarcodeParcel whose values are the frame's
 * two ints joined by "x".
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeCreatorProxyTest {
    private static final String CREATOR = "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator";
    private static final String DETECTOR = "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector";

    /** A detector service that finds one barcode per frame, its value the frame's size. */
    private final Binder detector = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Reads follow the proxy's write order: interface token, a binder, an int, then the
            // two ints used as the size; a different order would misparse the frame.
            data.enforceInterface(DETECTOR);
            data.readStrongBinder();
            data.readInt();
            String size = data.readInt() + "x" + data.readInt();
            reply.writeNoException();
            reply.writeTypedArray(new BarcodeParcel[] {new BarcodeParcel(256, size, size)}, 0);
            return true;
        }
    };

    private int formats;

    private final Binder creator = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(CREATOR);
            data.readStrongBinder();
            data.readInt();
            // Keeps the mask the options carried so the test can assert it reached the service.
            formats = data.readInt();
            reply.writeNoException();
            // A zero mask yields a null binder, which the proxy returns as a null detector.
            reply.writeStrongBinder(formats == 0 ? null : detector);
            return true;
        }
    };

    @Test
    public void createsADetectorAndDetectsThroughTheService() {
        BarcodeCreatorProxy proxy = new BarcodeCreatorProxy(creator, CREATOR, 4);
        NativeBarcodeDetectorProxy found = proxy.createNativeBarcodeDetector(null, new BarcodeDetectorOptions(256));
        assertEquals(256, formats);
        BarcodeParcel[] barcodes = found.detect(null, new ActivityLifecycleState(640, 480, 0, 1L));
        assertEquals(1, barcodes.length);
        // A 640 by 480 frame comes back as "640x480", so both ints crossed the transaction in
        // order.
        assertEquals("640x480", barcodes[0].rawValue);
        assertNull(proxy.createNativeBarcodeDetector(null, new BarcodeDetectorOptions(0)));
    }
}
