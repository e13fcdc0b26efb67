// Stands in for CameraX's logger (androidx.camera.core.Logger) under an obfuscated name; m logs an
// error with its cause.
package Ic;

import androidx.camera.core.Logger;

public final class a_2 {
    private a_2() {
    }

    public static void m(String tag, String message, Throwable cause) {
        Logger.e(tag, message, cause);
    }
}
