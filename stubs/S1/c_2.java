// Stands in for AndroidX core's activity helper (androidx.core.app.ActivityCompat) under an obfuscated
// name; e asks for runtime permissions through the library's own requestPermissions.
package S1;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class c_2 {
    private c_2() {
    }

    public static void e(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
