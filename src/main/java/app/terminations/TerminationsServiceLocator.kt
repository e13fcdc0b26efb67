package app.terminations

import app.crash.CrashFeaturesResponseHandler
import app.repro.ConfigurationsHandlerDelegate

object TerminationsServiceLocator {
    val terminationFlags: TerminationFlags by lazy { TerminationFlags() }

    /** The app terminations' part of the features response (CrashFeaturesResponseHandler's type 3). */
    val configurationsHandler: Lazy<ConfigurationsHandlerDelegate> = lazy { CrashFeaturesResponseHandler(3) }
}
