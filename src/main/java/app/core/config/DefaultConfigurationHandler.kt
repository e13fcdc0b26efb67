package app.core.config

import app.repro.ConfigurationsHandlerDelegate

/** The core's default part of the features response, shared as one instance. */
class DefaultConfigurationHandler private constructor() : ConfigurationsHandlerDelegate {
    companion object {
        @JvmField
        val INSTANCE = DefaultConfigurationHandler()
    }
}
