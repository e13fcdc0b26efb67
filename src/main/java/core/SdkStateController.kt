package core

import android.app.Application
import app.core3.FeatureHandler
import app.core3.ProductState
import com.instabug.library.InstabugState
import com.instabug.library.InstabugStateProvider
import com.instabug.library.core.eventbus.InstabugStateEventBus
import com.instabug.library.core.plugin.Plugin
import com.instabug.library.core.plugin.f_2

/** The SDK's state for the application it is built for, kept by the library's state provider. */
class SdkStateController private constructor(@JvmField val application: Application) {
    fun setState(state: InstabugState) {
        InstabugStateProvider.getInstance().setState(state)
        // The SDK's state as its own code reads it (FeatureHandler kind 0, from BUILDING).
        FeatureHandler.getInstance().target = ProductState.valueOf(state.name)
    }

    /** Starts each plugin that the build set up, with the application. */
    fun start() {
        synchronized(f_2.a) {
            f_2.b?.forEach { (it as Plugin).start(application) }
        }
    }

    /** Tells the state's subscribers the state the build ended in. */
    fun notifyBuilt() {
        InstabugStateEventBus.getInstance().post(InstabugStateProvider.getInstance().state)
    }

    companion object {
        @JvmStatic
        fun create(application: Application): SdkStateController = SdkStateController(application)
    }
}
