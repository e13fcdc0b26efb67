// Stands in for camera2's CameraDeviceCompat implementation from API 28 (CameraX-private) under an
// obfuscated name; it needs no compat params.
package v;

import android.hardware.camera2.CameraDevice;

public final class k extends j {
    public k(CameraDevice device, Object params) {
        super(device, params);
    }
}
