// Stands in for the SDK library's plugins manager under an obfuscated name: h() is the library's own
// step that the SDK's stop runs on its plugins.
package com.instabug.library.core.plugin;

public final class f_2 {
    private f_2() {
    }

    public static void h() {
        c.h();
    }
}
