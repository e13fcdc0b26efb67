/*
 * Finishes an edit session, chosen by op. Op 0 commits and returns the commit result. Any other op
 * clears the pending edits and returns the wrapper.
 */
package app.preferences

import app.tasks.RunnableTask

internal class PreferenceCommitTask(private val editor: PreferencesEditor, private val op: Int) : RunnableTask {
    override fun run(): Any {
        return when (op) {
            0 -> editor.editor.commit()
            else -> {
                editor.editor.clear()
                editor
            }
        }
    }
}
