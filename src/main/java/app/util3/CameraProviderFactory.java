package app.util3;

import android.content.Context;
import android.util.TypedValue;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraProviderFactory {
    private CameraProviderFactory() {
    }

    /** The process-wide camera provider; the future completes once CameraX has initialised. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return ProcessCameraProvider.getInstance(context);
    }

    /** Converts density-independent pixels to whole pixels for this context's display. */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
