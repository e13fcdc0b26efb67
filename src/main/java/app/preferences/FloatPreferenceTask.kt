/*
 * Writes or reads one float preference, chosen by op. Op 0 puts the value into the editor, and any
 * other op reads it, with default as the fallback.
 */
package app.preferences

import app.tasks.RunnableTask

internal class FloatPreferenceTask(private val target: Any, private val key: String, private val default: Float, private val op: Int) : RunnableTask {

    override fun run(): Any {
        return when (op) {
            0 -> {
                val prefs = target as PreferencesEditor
                prefs.editor.putFloat(key, default)
                // Returns the editor wrapper so that further edits can be chained before
                // committing.
                prefs
            }
            else -> {
                (target as PreferencesReader).preferences.getFloat(key, default)
            }
        }
    }
}
