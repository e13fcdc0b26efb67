// Stands in for CameraX view's preview stream state observer (package-private in the library) under an
// obfuscated name: e is the future of its running stream-start flow, cleared once the flow ends; as an
// observer of the camera's state (d0_2), a camera closing or closed ends that flow.
package androidx.camera.view;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.d0_2;

import com.google.common.util.concurrent.ListenableFuture;

public final class a_2 implements d0_2 {
    public ListenableFuture<Void> e;

    @Override
    public void onNewData(Object value) {
        if (value == CameraInternal.State.CLOSING || value == CameraInternal.State.CLOSED
                || value == CameraInternal.State.RELEASING || value == CameraInternal.State.RELEASED) {
            if (e != null) {
                e.cancel(false);
                e = null;
            }
        }
    }
}
