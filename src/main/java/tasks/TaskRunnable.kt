package tasks

import screenshots.KeyboardListener

/** A result posted to the main thread: kind 5 tells a keyboard listener whether the keyboard is open. */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        if (kind == 5) (target as KeyboardListener).onKeyboardVisibilityChanged(value as Boolean)
    }
}
