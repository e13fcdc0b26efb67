package diagnostics.events

import apm.locator.ServiceLocator
import app.core3.ActivityProvider
import app.keys.CacheKey
import app.util3.EarlyCaptureSupport
import app.util3.EarlyCaptureSupport as PlatformSupport
import callbacks.EventCallback
import app.exitinfo.ExitInfoFlags as ExitInfoFlagsImpl
import app.exitinfo.ExitInfoFlagsHolder as ExitInfoRegistry
import providers.EventSenderProvider
import sdkevent.SdkEvent
import sender.ImmediateEventSender

object DiagnosticEventLogger {
    /**
     * Reports the given diagnostics event when:
     * 1. the platform is supported,
     * 2. the core is initialized and capture support is enabled,
     * 3. diagnostic events are enabled,
     * 4. the event's value provider returns true.
     */
    @JvmStatic
    fun logDiagnosticEvent(event: CacheKey) {
        if (PlatformSupport.isSupported()) {
            // The cast throws ClassCastException if the registry holds any other flags type, and
            // it runs before the initialization check.
            val flags = ExitInfoRegistry.flags.value as ExitInfoFlagsImpl
            if (ActivityProvider.isInitialized() && EarlyCaptureSupport.isEnabled()) {
                // Only log if diagnostic events are enabled and the event applies
                if (flags.diagnosticEventsEnabled && event.valueProvider.invoke() as Boolean) {
                    // Log the event
                    val sender = synchronized(EventSenderProvider::class.java) {
                        ImmediateEventSender(28)
                    }
                    // Captured on the calling thread, so the trace shows the caller that logged
                    // the event.
                    val stackTrace = Thread.currentThread().stackTrace
                    val sdkEvent = SdkEvent(
                        event.key,
                        event.count
                    )
                    ImmediateEventSender.logEventImmediately(
                        stackTrace,
                        "logEventImmediately()",
                        sdkEvent,
                        EventCallback(sender, sdkEvent, 1)
                    )
                    // The warning is written only after the event has been handed to
                    // logEventImmediately.
                    ServiceLocator.logWarning(
                        String.format(
                            "SDK diagnostic event %s reported.",
                            event.toString()
                        )
                    )
                    return
                }
            }
        }
    }
}
