// Stands in for the SDK library's sender of diagnostic events that are synced at once (made for a
// kind): the event, checked as one of the SDK's API calls, is handed to the library's own
// IBGDiagnostics.
package sender

import com.instabug.library.diagnostics.IBGDiagnostics
import sdkevent.SdkEvent

class ImmediateEventSender(@JvmField val kind: Int) {
    companion object {
        @JvmStatic
        fun logEventImmediately(trace: Array<StackTraceElement>, apiName: String, event: SdkEvent, callback: Any) =
            IBGDiagnostics.logEventImmediately(event.key, event.count)
    }
}
