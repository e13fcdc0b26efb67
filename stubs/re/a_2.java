// Stands in for camera2's CameraDeviceCompat params below API 28 (CameraX-private) under an
// obfuscated name: the handler that the device's callbacks are posted on.
package re;

import android.os.Handler;

public final class a_2 {
    public final Handler a;

    public a_2(Handler handler) {
        a = handler;
    }
}
