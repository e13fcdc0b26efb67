package uitraces

import apm.logging.ApmLogger
import app.util2.CoreSettings

/**
 * Handles the UI traces of the app's own screens: ends them as their screen pauses and hands them
 * over when a new session starts, while [featureChecker] allows it.
 */
class NativeUiTraceHandler(
    @JvmField val logger: ApmLogger,
    @JvmField val featureChecker: UiTraceFeatureChecker,
    @JvmField val options: CoreSettings,
    @JvmField val traceStore: UiTraceStore,
)
