// Stands in for Play services measurement's internal service (its context and its logger, whose
// warning level writes to android.util.Log) under a renamed package.
package measurement

import android.content.Context
import android.util.Log

class MeasurementService(@JvmField val context: Context, @JvmField val logger: MeasurementLogger) {

    class MeasurementLogger(private val tag: String) {
        @JvmField
        val warning = Level(tag, Log.WARN)
    }

    class Level(private val tag: String, private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, tag, message)
        }

        fun logError(error: Throwable, message: String) {
            Log.println(priority, tag, message + ": " + Log.getStackTraceString(error))
        }
    }

    companion object {
        /** Fails as the library does when a component is used before it was created. */
        @JvmStatic
        fun checkInitialized(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}
