package app.dispatch

import android.os.Handler
import android.os.Looper
import app.lorsarix.LorsaRixDetector
import java.util.concurrent.atomic.AtomicLong

/**
 * A step of the fatal-hang detector. Kind 14, a lazy's initializer, makes a handler on the given
 * looper; any other kind, posted to the main thread, zeroes the detector's blocked-time counter,
 * so a main thread that runs it is not counted as hung.
 */
class DispatchLambda(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        14 -> Handler(target as Looper)
        else -> ((target as LorsaRixDetector).counter.value as AtomicLong).set(0L)
    }
}
