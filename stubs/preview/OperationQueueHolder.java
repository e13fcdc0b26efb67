// Stands in for CameraX view's surface-view implementation of the preview (package-private in the
// library) as a surface request reaches it: its surface view and the holder callback that serves requests.
package preview;

import android.view.SurfaceView;

public final class OperationQueueHolder {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback surfaceCallback;

    public OperationQueueHolder(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.surfaceCallback = new SurfaceRequestCallback(this);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }
}
