package app.deferred

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A step run later on the screen it was made for. Kind 21 closes a thanks screen ([target], an
 * activity) if its thanks fragment ([extra]) is still shown under the tag "THANKS_FRAGMENT".
 */
class DeferredTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : Runnable {
    override fun run() {
        val activity = target as FragmentActivity
        val fragment = extra as Fragment
        if (fragment.isAdded && activity.supportFragmentManager.findFragmentByTag("THANKS_FRAGMENT") === fragment) {
            activity.finish()
        }
    }
}
