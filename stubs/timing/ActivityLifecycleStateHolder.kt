// The APM library's event time capture (EventTimeMetricCapture) with the code's names for its
// readings: the wall-clock time and the elapsed (monotonic) time of the event, in microseconds.
package timing

import com.instabug.apm.model.EventTimeMetricCapture

class ActivityLifecycleStateHolder : EventTimeMetricCapture() {
    fun timestamp(): Long = getTimeStampMicro()

    fun elapsedTime(): Long = getMicroTime()
}
