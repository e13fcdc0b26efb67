package app.lorsarix.di

import app.features.FeatureEvent
import app.lorsarix.LorsaRixCoordinator
import app.lorsarix.settings.LorsaRixConfigHandler
import app.lorsarix.settings.LorsaRixSettings
import app.lorsarix.settings.LorsaRixSettingsImpl
import app.repro.ConfigurationsHandlerDelegate
import app.util3.EventBus
import java.lang.ref.WeakReference

/** The fatal-hang detector's shared objects. */
object LorsaRixServiceLocator {
    /** Objects kept by name only while something else holds them. */
    @JvmField
    val objectsMap = HashMap<String, WeakReference<Any>>()

    fun getStoredObject(key: String): Any? = objectsMap[key]?.get()

    private val settings by lazy { LorsaRixSettingsImpl() }

    @JvmStatic
    fun getSettings(): LorsaRixSettings = settings

    val configurationsHandler: ConfigurationsHandlerDelegate by lazy { LorsaRixConfigHandler(settings) }

    /**
     * The fatal-hang detector's feature, started with the SDK and told of each features response; it hears the
     * SDK's events (the network back) from when it is made.
     */
    val coordinator by lazy { LorsaRixCoordinator().also { c -> EventBus.subscribe { c.onEvent(it as FeatureEvent) } } }
}
