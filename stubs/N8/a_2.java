// Stands in for a logging facade under an obfuscated name (N8.a_2): its calls carry only the
// message arguments, which are logged at the level the method names.
package N8;

import android.util.Log;

import java.util.Arrays;

public final class a_2 {
    private static final String TAG = "App";

    private a_2() {
    }

    public static void i(Object... args) {
        Log.i(TAG, Arrays.deepToString(args));
    }

    public static void k(Object... args) {
        Log.e(TAG, Arrays.deepToString(args));
    }

    public static void o(Object... args) {
        Log.d(TAG, Arrays.deepToString(args));
    }
}
