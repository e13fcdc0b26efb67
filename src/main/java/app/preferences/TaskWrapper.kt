/*
 * Serves as a scheduling action, an update listener and an int preference task, chosen by the
 * caller and by op. The secondary constructor stores the first holder as the target and the second
 * as the key.
 */
package app.preferences

import app.events.Action
import app.player.Holder
import app.player.Updatable
import app.scheduling.TaskRunner
import app.sync.Listener
import app.tasks.RunnableTask
import com.google.android.datatransport.runtime.TransportContext as TaskKey

internal class TaskWrapper(private val target: Any, private val default: Int, private val op: Int, private val key: Any) : RunnableTask, Listener, Action {

    constructor(default: Int, firstHolder: Holder, secondHolder: Holder) : this(firstHolder, default, 3, secondHolder)

    override fun execute(): Any? {
        (target as TaskRunner).scheduler.schedule(key as TaskKey, default + 1, false)
        return null
    }

    override fun invoke(t: Any?) {
        val it = t as Updatable
        // Passes default and both holders to the updatable it receives.
        it.update(default, target as Holder, key as Holder)
    }

    override fun run(): Any? {
        val key = key as String
        return when (op) {
            // Op 0 puts the int and returns the editor wrapper for chaining; other ops read the
            // int, falling back to default.
            0 -> {
                val prefs = target as PreferencesEditor
                prefs.editor.putInt(key, default)
                prefs
            }
            else -> {
                (target as PreferencesReader).preferences.getInt(key, default)
            }
        }
    }
}
