package app.config

import android.os.Handler
import app.tracking.TrackingState

/**
 * A step run on [handler]: BackgroundTask kind 1 posts the clearing of its [pending] step (kind 25)
 * there, so the next one can be scheduled.
 */
interface LoadConfigCoroutine : TrackingState {
    val handler: Handler
}
