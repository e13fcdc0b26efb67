package app.worker

import java.util.concurrent.atomic.AtomicInteger

/** Holds the start-up's idling count, raised while the splash screen loads the user. */
class ReloadAction {

    class IdlingCounter {
        val counter = AtomicInteger(0)
    }

    companion object {
        @JvmField
        val idlingResource = IdlingCounter()
    }
}
