// Stands in for camera2's CameraDeviceCompat implementation below API 28 (CameraX-private) under an
// obfuscated name: the camera device and the compat params (re.a_2) its calls are made with.
package v;

import android.hardware.camera2.CameraDevice;

public class j {
    public final CameraDevice a;
    public final Object b;

    public j(CameraDevice device, Object params) {
        a = device;
        b = params;
    }
}
