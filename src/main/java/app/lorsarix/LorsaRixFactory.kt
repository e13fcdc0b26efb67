/*
 * Provides one no-argument function class whose invoke switches on kind, with five shared
 * instances used as lazy initializers. Kinds 0 to 2 return objects from the locators, while kind 3
 * builds a new AtomicBoolean(false) and any other kind a new AtomicLong(0) on each call, so every
 * lazy that uses those two owns separate state.
 */
package app.lorsarix

import app.di.factory.CoreRegistry
import app.di.factory.reproConfiguration
import app.lorsarix.di.LorsaRixServiceLocator
import app.repro.ConfigurationsHandlerDelegate
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Lambda

class LorsaRixFactory(
    arity: Int,
    val kind: Int
) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> LorsaRixServiceLocator.configurationsHandler as ConfigurationsHandlerDelegate
            1 -> LorsaRixServiceLocator.getSettings()
            2 -> CoreRegistry.reproConfiguration.value
            3 -> AtomicBoolean(false)
            else -> AtomicLong(0L)
        }
    }

    companion object {
        @JvmField
        val configHolder: LorsaRixFactory = LorsaRixFactory(0, 0)

        @JvmField
        val settingsProvider: LorsaRixFactory = LorsaRixFactory(0, 1)

        @JvmField
        val detectorFactory: LorsaRixFactory = LorsaRixFactory(0, 2)

        @JvmField
        val flagFactory: LorsaRixFactory = LorsaRixFactory(0, 3)

        @JvmField
        val counterFactory: LorsaRixFactory = LorsaRixFactory(0, 4)
    }
}
