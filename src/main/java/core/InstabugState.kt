package core

import android.content.Context
import com.instabug.library.Instabug

/**
 * The SDK core as its build holds it: the built instance with its state controller, and the
 * library's context, pause, built and enabled state.
 */
class InstabugState(@JvmField val stateController: SdkStateController) {
    companion object {
        @JvmField
        var instance: InstabugState? = null

        @JvmStatic
        val context: Context
            get() = Instabug.getApplicationContext()!!

        @JvmStatic
        fun getAppContext(): Context? = Instabug.getApplicationContext()

        @JvmStatic
        fun pause() = Instabug.pauseSdk()

        @JvmStatic
        fun isBuilt(): Boolean = Instabug.isBuilt()

        @JvmStatic
        fun isEnabled(): Boolean = Instabug.isEnabled()
    }
}
