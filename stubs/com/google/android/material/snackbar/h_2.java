// Stands in for Material's transient bottom bar (BaseTransientBottomBar) under an obfuscated name: v is
// its snackbar-manager callback, a(int) dispatches a dismiss event; pauseTimeout and restoreTimeout
// reach the library's package-private SnackbarManager for such a callback.
package com.google.android.material.snackbar;

import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("rawtypes")
public abstract class h_2 extends BaseTransientBottomBar {
    public final Object v;

    protected h_2(ViewGroup parent, View content, ContentViewCallback callback) {
        super(parent, content, callback);
        v = managerCallback;
    }

    public final void a(int event) {
        dispatchDismiss(event);
    }

    public static void pauseTimeout(Object callback) {
        SnackbarManager.getInstance().pauseTimeout((SnackbarManager.Callback) callback);
    }

    public static void restoreTimeout(Object callback) {
        SnackbarManager.getInstance().restoreTimeoutIfPaused((SnackbarManager.Callback) callback);
    }
}
