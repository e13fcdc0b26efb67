package corebus

import com.instabug.library.InstabugState
import com.instabug.library.core.eventbus.InstabugStateEventBus

/** Publishes the SDK's life events on the library's state bus: a stop as the DISABLED state. */
object CoreEventBus {
    fun post(event: CoreEvent) {
        when (event) {
            CoreEvent.STOP -> InstabugStateEventBus.getInstance().post(InstabugState.DISABLED)
        }
    }
}
