package core

import android.content.Context
import app.core3.ActivityProvider
import com.instabug.library.InstabugStateProvider

/**
 * The SDK core as its build holds it: the built instance with its state controller, the app's
 * context, pause, and the built and enabled state that the build sets.
 */
class InstabugState(@JvmField val stateController: SdkStateController) {
    companion object {
        @JvmField
        var instance: InstabugState? = null

        @JvmStatic
        val context: Context
            get() = ActivityProvider.getAppContext()!!

        @JvmStatic
        fun getAppContext(): Context? = ActivityProvider.getAppContext()

        @JvmStatic
        fun pause() = com.instabug.library.Instabug.pauseSdk()

        @JvmStatic
        fun isBuilt(): Boolean = instance != null

        @JvmStatic
        fun isEnabled(): Boolean =
            isBuilt() && InstabugStateProvider.getInstance().state == com.instabug.library.InstabugState.ENABLED
    }
}
