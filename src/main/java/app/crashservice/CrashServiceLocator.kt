package app.crashservice

import app.crashstate.DefaultStateHandler

/** Hands out the crash reporting's services. */
object CrashServiceLocator {
    private val stateHandler by lazy { DefaultStateHandler() }

    @JvmStatic
    fun getStateHandler(): Any = stateHandler
}
