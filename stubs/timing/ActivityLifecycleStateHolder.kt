// The APM library's event time capture (EventTimeMetricCapture) with the code's names for its
// readings, as the library reads them: a launch stage ends at the capture's monotonic time
// (timestamp), a screen trace starts at its wall-clock time (elapsedTime), both in microseconds.
package timing

import com.instabug.apm.model.EventTimeMetricCapture

class ActivityLifecycleStateHolder : EventTimeMetricCapture() {
    fun timestamp(): Long = getMicroTime()

    fun elapsedTime(): Long = getTimeStampMicro()
}
