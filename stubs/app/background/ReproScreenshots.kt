// Stands in for the SDK library's repro screenshots (library-private), under the names CallbackTask kinds 0 and 1 give
// them: a visual user step (its number, screenshot, screen state and captured bitmap), the repro screenshots' config
// (enabled while the repro steps feature is, its queue handing a capture to the library's capturer), the error a
// refused capture fails with, and the screen state read from an activity (its orientation).
package app.background

import android.app.Activity
import android.graphics.Bitmap
import app.core3.FeatureState
import app.core3.FeaturesManager
import app.di.factory.CoreRegistry
import app.future.Futures
import app.screenshot.ScreenshotCoordinator
import app.util3.ActivityUtils

class ReproStep(val stepNumber: Int) {
    var screenshot: Any? = null
    var screenState: Any? = null
    @JvmField
    var bitmap: Bitmap? = null
}

class ItemActionHandler(message: String) : Exception(message)

class ListItemClickListener {
    val queue = Queue()

    fun isEnabled(): Boolean = FeaturesManager.getInstance().getFeatureState("REPRO_STEPS") === FeatureState.ENABLED

    class Queue {
        fun enqueue(submission: Futures.Submission) = ScreenshotCoordinator.instance.submit(submission.capture)
    }
}

private val reproScreenshotsConfig = lazy { ListItemClickListener() }

val CoreRegistry.reproConfig: Lazy<Any>
    get() = reproScreenshotsConfig

fun ActivityUtils.readScreenState(activity: Activity): Any? = activity.resources.configuration.orientation
