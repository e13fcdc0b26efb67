package app.taskchain

import app.actions.TaskAction
import com.instabug.library.internal.orchestrator.Action

/** SDK disk steps run as one: the first, then the others in order. */
class ActionTask2(private val first: TaskAction, private val rest: Array<TaskAction>) : Action {
    override fun run() {
        first.run()
        for (action in rest) {
            action.run()
        }
    }
}
