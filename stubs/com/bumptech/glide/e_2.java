// Stands in for the SDK's logger and argument checks, which the code names under an obfuscated
// library name (com.bumptech.glide.e_2). Logs go to android.util.Log under the given tag.
package com.bumptech.glide;

import android.util.Log;

public final class e_2 {
    // The file logger's holder, set once as the SDK is built.
    public static Object a;

    private e_2() {
    }

    public static void q(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void r(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void s(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void t(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void u(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void v(String msg) {
        Log.v("IBG-Core", msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void x(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void k(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }

    public static void l(int index, int size) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
    }

    public static void p(String msg, boolean ok) {
        if (!ok) throw new IllegalStateException(msg);
    }
}
