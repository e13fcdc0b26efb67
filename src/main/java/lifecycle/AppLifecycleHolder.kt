package lifecycle

import android.app.Application

/** The application whose lifecycle the SDK follows, made once as the SDK is built. */
class AppLifecycleHolder(@JvmField val application: Application) {
    companion object {
        @JvmField
        var instance: AppLifecycleHolder? = null
    }
}
