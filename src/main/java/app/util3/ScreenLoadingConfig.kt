/*
 * Holds the screen loading feature's collaborators as mutable properties that stay null until
 * someone sets them, so each reader must handle null. The fragment manager is kept untyped.
 */
package app.util3

import apm.logging.ApmLogger
import app.apm.ApmConfigProvider
import app.tasks.TaskHandler
import callbacks.LiveAppChecker
import lifecycle.ActivityLifecycleDispatcher
import logging.Logger2
import java.util.concurrent.ThreadPoolExecutor

/** The screen loading feature's parts, as ScreenLoadingProvider builds them. */
class ScreenLoadingConfig {
    var configProvider: ApmConfigProvider? = null
    var executor: ThreadPoolExecutor? = null
    var logger: Logger2? = null
    var liveAppChecker: LiveAppChecker? = null
    /**
     * Internal, so it can be read and set only within this module.
     */
    internal var lifecycleDispatcher: ActivityLifecycleDispatcher? = null
    var fragmentManager: Any? = null
    var taskRunner: TaskHandler? = null
    var apmLogger: ApmLogger? = null
}
