package app.screens

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's started activities, registered before the session tracker so that the count is
 * current when the tracker reads it: settings.consent.state 0 means the app is in the background.
 */
object ConsentConfig : Application.ActivityLifecycleCallbacks {
    class Consent {
        @Volatile
        @JvmField
        var state = 0
    }

    class Settings {
        @JvmField
        val consent = Consent()
    }

    @JvmField
    val settings = Settings()

    override fun onActivityStarted(activity: Activity) {
        settings.consent.state++
    }

    override fun onActivityStopped(activity: Activity) {
        if (settings.consent.state > 0) settings.consent.state--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
