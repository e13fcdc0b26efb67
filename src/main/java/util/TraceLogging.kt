package util

import apm.logging.ApmLogger

/** The UI trace handlers' failure log: the message and the error, through the APM logger. */
object TraceLogging {
    @JvmStatic
    fun logError(logger: ApmLogger, message: String, error: Throwable) {
        logger.logException(message, error)
    }
}
