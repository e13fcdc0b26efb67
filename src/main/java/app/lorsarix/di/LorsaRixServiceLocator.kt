package app.lorsarix.di

import app.lorsarix.settings.LorsaRixConfigHandler
import app.lorsarix.settings.LorsaRixSettings
import app.lorsarix.settings.LorsaRixSettingsImpl
import app.repro.ConfigurationsHandlerDelegate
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
}
