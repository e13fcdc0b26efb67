// Stands in for an obfuscated class of the SDK's feature-request UI package: the type of the
// controller that ControllerBase.onRequestUpdate takes, and, as y(), Material's snackbar manager
// (G pauses a bar's timeout, I restores it); b holds the value that a keyed lookup found for its key.
// As the crash uploader: c its Context, d the uploader (CrashNetworkManager), e its RateLimitationSettings. As a
// reference cleaner, d its reference queue and p(reference) a collected object's clean-up.
// As a repro step's screenshot callback (kind 2): b the captor, c the step, d the waiting future, e the screen's name;
// the captured bitmap goes onto the step.
package com.instabug.featuresrequest.ui.custom;

import com.google.android.material.snackbar.h_2;

public class n_2 implements com.instabug.library.screenshot.ScreenshotCaptor.CapturingCallback {
    private static final n_2 MANAGER = new n_2();

    public Object b;

    public Object c;

    public Object d;

    public Object e;

    public int kind;

    public n_2() {
    }

    public n_2(int kind, Object b, Object c, Object d, Object e) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public void onCapturingSuccess(android.graphics.Bitmap bitmap) {
        ((app.background.ReproStep) c).bitmap = bitmap;
    }

    @Override
    public void onCapturingFailure(Throwable error) {
        android.util.Log.w("IBG-Core", "capturing VisualUserStep failed error: " + error.getMessage());
    }

    public static n_2 y() {
        return MANAGER;
    }

    public void G(Object callback) {
        h_2.pauseTimeout(callback);
    }

    public void I(Object callback) {
        h_2.restoreTimeout(callback);
    }

    /** As a reference cleaner (d its reference queue): runs the clean-up of a collected object's reference. */
    public void p(references.TrackedReference reference) {
        reference.cleanup.run();
    }
}
