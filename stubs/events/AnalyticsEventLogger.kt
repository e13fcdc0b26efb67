// The crash reporting library's logger of the app-exception analytics event, under a renamed name.
package events

import android.os.Bundle

interface AnalyticsEventLogger {
    fun logEventAndAwaitCallback(bundle: Bundle?)
}
