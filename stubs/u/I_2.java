// Stands in for camera2's capture session (CameraX-private) under an obfuscated name, as its
// open-failure callback reads it: the session lock a, the session opener d (q() stops it), the
// state i, and d(), which finishes closing the session.
package u;

import androidx.camera.camera2.internal.SynchronizedCaptureSession;

public final class I_2 {
    public final Object a = new Object();
    public final Opener d;
    public State i = State.UNINITIALIZED;

    public I_2(SynchronizedCaptureSession.Opener opener) {
        d = new Opener(opener);
    }

    public void d() {
        i = State.RELEASED;
    }

    public enum State { UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }

    public static final class Opener {
        private final SynchronizedCaptureSession.Opener opener;

        Opener(SynchronizedCaptureSession.Opener opener) {
            this.opener = opener;
        }

        public boolean q() {
            return opener.stop();
        }
    }
}
