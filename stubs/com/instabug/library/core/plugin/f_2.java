// Stands in for the SDK library's plugins manager under an obfuscated name: h() is the library's own
// step that the SDK's stop runs on its plugins; a is the lock over the plugin list b, and c(method)
// checks that the list was built before method runs.
package com.instabug.library.core.plugin;

public final class f_2 {
    public static final Object a = new Object();
    public static volatile java.util.ArrayList b;

    private f_2() {
    }

    public static void h() {
        c.h();
    }

    public static boolean c(String method) {
        if (b == null) {
            android.util.Log.w("IBG-Core", method + " called before the plugins were set up");
            return false;
        }
        return true;
    }
}
