package uitraces

import apm.logging.ApmLogger
import app.util2.CoreSettings

/**
 * Handles the UI traces that a cross-platform layer starts: ends them as their screen pauses and
 * hands them over when a new session starts, while [featureChecker] allows it.
 */
class CpUiTraceHandler(
    @JvmField val logger: ApmLogger,
    @JvmField val featureChecker: UiTraceFeatureChecker,
    @JvmField val options: CoreSettings,
    @JvmField val traceStore: UiTraceStore,
)
