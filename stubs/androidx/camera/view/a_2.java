// Stands in for CameraX view's preview stream state observer (package-private in the library) under an
// obfuscated name: e is the future of its running stream-start flow, cleared once the flow ends.
package androidx.camera.view;

import com.google.common.util.concurrent.ListenableFuture;

public final class a_2 {
    public ListenableFuture<Void> e;
}
