// Stands in for an obfuscated class of the SDK's feature-request UI package: the type of the
// controller that ControllerBase.onRequestUpdate takes, and, as y(), Material's snackbar manager
// (G pauses a bar's timeout, I restores it); b holds the value that a keyed lookup found for its key.
// As the crash uploader: c its Context, d the uploader (CrashNetworkManager), e its RateLimitationSettings. As a
// reference cleaner, d its reference queue and p(reference) a collected object's clean-up.
package com.instabug.featuresrequest.ui.custom;

import com.google.android.material.snackbar.h_2;

public class n_2 {
    private static final n_2 MANAGER = new n_2();

    public Object b;

    public Object c;

    public Object d;

    public Object e;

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
