/*
 * Runs file operations on one log directory, chosen by logType, against the hub directories held
 * in operations. Each operation is wrapped first with the directory selector, then with a result
 * handler, mapper or processor, and run over those directories. Nothing runs while operations is
 * null. Background work goes to the shared ordered executor under a queue name derived from
 * logType.
 */
package app.carwash

import app.clips.files.ClipListMapper
import app.clips.files.DirectoryOperation as DirectoryCleaner
import app.clips.files.LogProcessor
import app.clips.files.Operation
import app.clips.files.ResultHandler
import app.clips.files.Selector
import app.clips.files.SelectorHolder
import dialog.LeaveDialogCallback
import app.executor.OrderedExecutor
import app.features.FeatureFlags
import logging.CoreLogger
import java.util.concurrent.FutureTask

class LogStore(
    val executor: OrderedExecutor,
    val settings: Config,
    val logType: Int,
) {
    /**
     * Null until assigned from outside. While it is null, execute returns null and logs a notice,
     * and clearDirectory and processLogs do nothing.
     */
    var operations: OldHubDirectories? = null
    private var directorySelector: Selector
    private var label: String

    // logType 1 stores network logs, any other value IBG logs
    init {
        when (logType) {
            1 -> {
                directorySelector = LogDirectorySource(1)
                label = "Network logs"
            }
            else -> {
                directorySelector = LogDirectorySource(0)
                label = "IBG logs"
            }
        }
    }

    fun execute(operation: Operation, resultHandler: ResultHandler): Any? {
        val selectorHolder = SelectorHolder(getDirectorySelector())
        val fileOperation = FileOperation3(4, selectorHolder, operation)
        val ops = operations
        // A null result from the run itself is treated the same as a null operations.
        val o: Any? = if (ops != null) {
            FileOperation3(6, resultHandler, fileOperation).operateOnSpan(ops)
        } else {
            null
        }
        if (o == null) {
            CoreLogger.logNotice("Operations directory is null (shutdown) or operation exec yielded null", "IBG-Core")
            return null
        }
        return o
    }

    fun submit(function: () -> Any?) {
        val name = getStoreExecName()
        executor.enqueue(FunctionRunnable(function, 0), name)
    }

    /**
     * Wraps the dialog callback as an operation and runs it through execute, so it also returns
     * null when operations is null.
     */
    fun executeOperation(listener: LeaveDialogCallback, resultHandler: ResultHandler): Any? {
        return execute(FileOperation(listener, 1), resultHandler)
    }

    fun submitForResult(function: () -> Any?): FutureTask<*> {
        val name = getStoreExecName()
        // Uses the same queue name as submit and returns the FutureTask so the caller can wait for
        // the function's result.
        return executor.submitOrdered(name, FunctionCallable(function, 0))
    }

    fun clearDirectory() {
        val cleaner = DirectoryCleaner(1)
        val selector = getDirectorySelector()
        val fileOperation = FileOperation3(4, selector, cleaner)
        val mapper = ClipListMapper(1)
        val ops = operations
        if (ops != null) {
            // Unlike execute, a null operations here is skipped without any log.
            FileOperation3(5, mapper, fileOperation).operateOnSpans(ops)
        }
    }

    fun startIfEnabled() {
        when (logType) {
            // Only logType 0 checks INSTABUG_LOGS; every other value checks NETWORK_LOGS.
            0 -> if (FeatureFlags.isFeatureEnabled("INSTABUG_LOGS")) processLogs()
            else -> if (FeatureFlags.isFeatureEnabled("NETWORK_LOGS")) processLogs()
        }
    }

    fun processLogs() {
        val cleaner = DirectoryCleaner(2)
        val selector = getDirectorySelector()
        val fileOperation = FileOperation3(4, selector, cleaner)
        val processor = LogProcessor(0)
        val ops = operations
        if (ops != null) {
            FileOperation3(6, processor, fileOperation).operateOnSpan(ops)
        }
    }

    /**
     * As in startIfEnabled, only logType 0 maps to the IBG queue name.
     */
    fun getStoreExecName(): String {
        return when (logType) {
            0 -> "dh-ibg-logs-store-exec"
            else -> "dh-network-logs-store-exec"
        }
    }

    fun getLabel(): String {
        return label
    }

    fun getDirectorySelector(): Selector {
        // init only ever assigns a LogDirectorySource, so this cast cannot fail.
        return directorySelector as LogDirectorySource
    }
}
