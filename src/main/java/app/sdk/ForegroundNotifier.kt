package app.sdk

import app.lifecycle.EventDispatcher
import events.FlagEvent

/** Tells the session manager that the app came to the foreground. */
class ForegroundNotifier private constructor() {
    fun notifyForeground() {
        EventDispatcher.dispatch(FlagEvent(true), false)
    }

    companion object {
        private val instance = ForegroundNotifier()

        @JvmStatic
        fun getInstance(): ForegroundNotifier = instance
    }
}
