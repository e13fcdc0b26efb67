package app.prompts

import app.dispatch5.TaskRunnable
import app.promptsettings.PromptSettings

/**
 * Kind 0 ends a view inspection once its hierarchy is captured: the current report takes the
 * hierarchy of [root] and the inspection is marked completed (TaskRunnable kind 20).
 */
class PromptAction(private val kind: Int, private val host: PromptHost, private val root: PromptSettings) : Runnable {
    override fun run() {
        TaskRunnable(20, host, root).run()
    }
}
