package app.sdk

import android.content.Context
import app.core3.ActivityProvider
import com.instabug.library.Instabug

/** The SDK's view of the application: its context, and turning the SDK off. */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context? = ActivityProvider.getAppContext()

    /** Turns the SDK off (as on low memory). */
    @JvmStatic
    fun disable() {
        Instabug.disable()
    }
}
