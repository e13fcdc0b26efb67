/*
 * Applies a boolean to one of several targets, choosing the action by kind and casting target to
 * the type that branch expects. Some branches act only when the value differs from the stored one
 * (the camera control holder, the player flag, the monitor, and mode-nonzero state holders).
 * Others apply it unconditionally (keyboard logging, image loader reset, mode-0 state, and camera
 * opening). In kind 0, enabling the holder starts a control task and registers DispatchTask kind 0
 * as its listener, which completes and clears the holder's completer. Disabling the holder fails
 * that completer instead.
 */
package app.tasks

import app.background.ReproCaptor
import app.callbacks.ControlTask
import app.camera.CallbackHolder
import app.cameracore.CameraController
import app.cameracore.CameraState
import app.cameracore.Controller
import androidx.camera.core.CameraControl.OperationCanceledException as CameraException
import androidx.camera.core.impl.utils.futures.Futures as FutureChains
import app.worker.ModuleHost
import app.core3.FeedImageLoader
import java.util.concurrent.Executor as SerialExecutor
import app.futures.ResultCompleter
import app.monitoring.SrMonitor
import app.player.PlayerEventForwarder
import app.playerimpl.FlagEvent
import app.playerimpl.PlayerHolder
import app.session2.ReportConfig
import app.session2.SyncExecutors
import app.util3.Logger2 as ErrorReporter
import androidx.concurrent.futures.CallbackToFutureAdapter as FutureAdapter
import app.toggles.Holder2
import app.util3.InstabugLogger

class FlagTask(val kind: Int, val target: Any?, val enabled: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as CallbackHolder
                // Repeating the same value does nothing, so a pending update is sent only on a
                // false-to-true change.
                if (holder.isActive != enabled) {
                    holder.isActive = enabled
                    if (enabled) {
                        if (holder.pendingUpdate) {
                            val control = holder.control as Controller
                            // nonCancellationPropagating keeps a cancel on the listened future
                            // from reaching the control task. The listener runs on the holder's
                            // executor.
                            FutureChains.nonCancellationPropagating(FutureAdapter.getFuture(ControlTask(control, 26)))
                                .addListener(DispatchTask(holder, 0), holder.executor as SerialExecutor)
                            // pendingUpdate is cleared once the update has been started, so a
                            // later enable with no new pending update does not resend it.
                            holder.pendingUpdate = false
                        }
                    } else {
                        val error = CameraException("The camera control has became inactive.")
                        val completer = holder.completer as ResultCompleter?
                        if (completer != null) {
                            // The waiting completer fails with OperationCanceledException and is
                            // cleared, so it cannot be completed again.
                            completer.setException(error)
                            holder.completer = null
                        }
                    }
                }
            }
            1 -> {
                val captor = target as ReproCaptor
                try {
                    captor.logKeyboardEvent(captor.getLastParent(), enabled)
                } catch (e: Exception) {
                    // A logging failure is reported and not rethrown, so run always returns
                    // normally.
                    ErrorReporter.report(0, "couldn't log keyboard event", e)
                }
            }
            2 -> {
                val forwarder = target as PlayerEventForwarder
                val player = (forwarder.playerHolder as PlayerHolder).player
                if (player.flagEnabled != enabled) {
                    player.flagEnabled = enabled
                    val event = FlagEvent(enabled, 1)
                    // Event 23 carries a FlagEvent and is sent only when the player's flag
                    // actually changes.
                    player.listeners.sendEvent(23, event)
                }
            }
            3 -> {
                val monitor = target as SrMonitor
                val wasAvailable = monitor.enabled
                InstabugLogger.logDebug(
                    """
            [Monitoring] Handling configurations:
            Current availability: $wasAvailable
            New availability: $enabled
        """.trimIndent(),
                    "IBG-SR"
                )
                if (enabled != monitor.enabled) {
                    monitor.enabled = enabled
                    // A session starts only when enabling and the monitor has a sessionId.
                    // Disabling always stops the session.
                    val available = if (enabled) monitor else null
                    if (available != null) {
                        val sessionId = available.sessionId
                        if (sessionId != null) {
                            available.startSession(sessionId)
                        }
                    } else {
                        monitor.stopSession()
                    }
                }
            }
            4 -> {
                val host = target as FeedImageLoader
                val controller = host.controller
                controller.reset()
                controller.reload()
                // The loader is reset and reloaded on every call, whatever the value; the report
                // config follows the flag.
                SyncExecutors.update(if (enabled) ReportConfig.ENABLED else ReportConfig.DISABLED)
            }
            5 -> {
                val holder = target as Holder2
                val state = holder.state
                when (holder.mode) {
                    // Mode 0 stores the value without calling the callback.
                    0 -> {
                        state.value = enabled
                    }
                    else -> {
                        if (enabled != state.value) {
                            // Other modes call the callback with the new value before storing it,
                            // and only when the value changes.
                            state.owner.callback.onChanged(enabled)
                            state.value = enabled
                        }
                    }
                }
            }
            else -> {
                val controller = target as CameraController
                controller.openWhenReady = enabled
                // openWhenReady is always recorded, but the camera opens now only when enabling
                // while its state is PENDING_OPEN.
                if (enabled && controller.state == CameraState.PENDING_OPEN) {
                    controller.openInternal(false)
                }
            }
        }
    }
}
