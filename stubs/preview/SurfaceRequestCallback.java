// Stands in for CameraX view's surface holder callback (SurfaceViewImplementation's, private to the
// library): it keeps the pending surface request and provides the holder's surface once the surface has
// the requested size.
package preview;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import listeners.SurfaceListener;
import request.ViewAnimationsHolder;

public final class SurfaceRequestCallback implements SurfaceHolder.Callback {
    public final OperationQueueHolder owner;
    public ViewAnimationsHolder surfaceRequest;
    public SurfaceListener listener;
    public Size targetSize;
    public Size currentSurfaceSize;
    /** Whether the pending request already has its surface. */
    public boolean surfaceCreated;
    /** Set when the next request is to be declined, so that a new surface gets made. */
    public boolean skipNextRequest;

    SurfaceRequestCallback(OperationQueueHolder owner) {
        this.owner = owner;
    }

    /** Declines a pending request that got no surface, and forgets it. */
    public void reset() {
        if (surfaceRequest != null && !surfaceCreated) {
            surfaceRequest.willNotProvideSurface();
        }
        surfaceRequest = null;
        listener = null;
        targetSize = null;
    }

    /** Provides the holder's surface when it has the requested size; false when it has not yet. */
    public boolean tryToComplete() {
        if (surfaceRequest == null || surfaceCreated || targetSize == null || !targetSize.equals(currentSurfaceSize)) {
            return false;
        }
        Surface surface = owner.surfaceView.getHolder().getSurface();
        final SurfaceListener notInUse = listener;
        surfaceRequest.provideSurface(surface, ContextCompat.getMainExecutor(owner.surfaceView.getContext()), result -> {
            if (notInUse != null) {
                notInUse.onSurfaceNotInUse();
            }
        });
        surfaceCreated = true;
        return true;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        currentSurfaceSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (surfaceCreated && surfaceRequest != null) {
            surfaceRequest = null;
        } else {
            reset();
        }
        surfaceCreated = false;
        currentSurfaceSize = null;
    }
}
