// Stands in for CameraX's surface request as the preview's surface view reaches it: the real request's
// resolution, its refusal (willNotProvideSurface) and its provided surface; completer is its
// surface-recreation completer, which completing invalidates the request so that a new one comes.
package request;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class ViewAnimationsHolder {
    public final SurfaceRequest request;
    public final Completer completer;

    public ViewAnimationsHolder(SurfaceRequest request) {
        this.request = request;
        this.completer = new Completer(request);
    }

    public Size getResolution() {
        return request.getResolution();
    }

    public boolean willNotProvideSurface() {
        return request.willNotProvideSurface();
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<SurfaceRequest.Result> listener) {
        request.provideSurface(surface, executor, listener);
    }

    /** The request's surface-recreation completer. */
    public static final class Completer {
        private final SurfaceRequest request;

        Completer(SurfaceRequest request) {
            this.request = request;
        }

        public boolean complete(Object value) {
            return request.invalidate();
        }
    }
}
