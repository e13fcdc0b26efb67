package app.tasks

import android.app.Activity
import app.promptsettings.PromptSettings

/**
 * Kind 29 is the last step of a view-hierarchy capture of [activity], handed to a worker thread:
 * [action] turns the captured [root] into the report's hierarchy there, off the main thread.
 */
class MSessionExt2(
    private val root: PromptSettings,
    private val activity: Activity,
    private val action: Runnable,
    private val kind: Int
) : Runnable {
    override fun run() {
        action.run()
    }
}
