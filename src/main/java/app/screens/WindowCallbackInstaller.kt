/*
 * Wraps an activity's window callback only once and keeps the original inside the wrapper. It
 * skips activities with no window or callback, a callback that is already wrapped, or a hashCode
 * it has seen before.
 */
package app.screens

import android.app.Activity
import android.view.Window

internal object WindowCallbackInstaller {

    private val wrappedActivityHashes = ArrayList<Int>()

    fun maybeWrapWindowCallback(activity: Activity) {
        val callback = activity.window?.callback ?: return
        if (callback is WrappedWindowCallback) return

        if (wrappedActivityHashes.contains(activity.hashCode())) return

        activity.window?.callback = WrappedWindowCallback().apply { originalCallback = callback }
        wrappedActivityHashes.add(activity.hashCode())
    }
}
