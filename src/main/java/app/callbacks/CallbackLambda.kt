package app.callbacks

import app.lorsarix.LorsaRixCoordinator
import app.lorsarix.cache.LorsaRixRepositoryImpl
import app.report.CrashReport

/** A callback handed one value; kind 8 is the fatal-hang coordinator's: the hang is kept and sent. */
class CallbackLambda(private val target: Any, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 8 && value != null) {
            LorsaRixRepositoryImpl().insert(value as CrashReport)
            LorsaRixCoordinator.triggerCrashReport()
        }
    }
}
