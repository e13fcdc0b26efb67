package app.registration.locator

import app.background.ReproConfigProvider
import app.repro.ConfigurationsHandlerDelegate

/**
 * The shared objects of RegistrationHandler's feature, set as the feature starts: its repro
 * settings as they stand and its part of the features response.
 */
object RegistrationServiceLocator {
    lateinit var reproSettings: ReproConfigProvider

    lateinit var configurationsHandler: Lazy<ConfigurationsHandlerDelegate>

    fun currentState(): ReproConfigProvider = reproSettings
}
