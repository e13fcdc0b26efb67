package app.features.config

import app.repro.ConfigurationsHandlerDelegate

/**
 * The features module's part of the features response; shared through FeatureRegistry under
 * "ConfigurationHandler". It overrides none of the delegate's steps.
 */
class FeatureConfigurationHandler : ConfigurationsHandlerDelegate
