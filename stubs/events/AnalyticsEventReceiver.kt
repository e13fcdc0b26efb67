// The crash reporting library's receiver of analytics events (the app-exception callback), under a
// renamed name.
package events

import android.os.Bundle

interface AnalyticsEventReceiver {
    fun onAnalyticsEvent(name: String?, bundle: Bundle?)
}
