package app.reporting.config

import app.repro.ConfigurationsHandlerDelegate

/** The reporting module's part of the features response. It overrides none of the delegate's steps. */
class ReportingConfigurationHandler : ConfigurationsHandlerDelegate
