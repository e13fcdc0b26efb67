/*
 * Creates objects lazily: mode 0 builds a ScreenOffStateHolder, and any other mode builds a Config
 * from the application context, or returns null when there is no context.
 */
package app.screens

import android.app.Application
import app.core3.ActivityProvider

internal class LazyFactory(private val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> ScreenOffStateHolder()
        else -> ActivityProvider.getAppContext()?.let {
            Config(it as Application)
        }
    }

    companion object {
        val stepsFactory = LazyFactory(0)
        val appFactory = LazyFactory(1)
    }
}
