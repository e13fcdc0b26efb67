package app.actions

import app.options.TaskOption
import com.instabug.library.internal.orchestrator.Action

/** An SDK disk step: deletes the files that its option selects. */
class TaskAction(private val option: TaskOption) : Action {
    override fun run() {
        for (file in option.files()) {
            file.delete()
        }
    }
}
