package core

import android.app.Application
import com.instabug.library.InstabugState
import com.instabug.library.InstabugStateProvider

/** The SDK's state for the application it is built for, kept by the library's state provider. */
class SdkStateController private constructor(@JvmField val application: Application) {
    fun setState(state: InstabugState) {
        InstabugStateProvider.getInstance().setState(state)
    }

    companion object {
        @JvmStatic
        fun create(application: Application): SdkStateController = SdkStateController(application)
    }
}
