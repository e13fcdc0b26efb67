package app.base

import B.j0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CloseOnCompleteListener(val target: j0_2, val kind: Int) : OnCompleteListener<Any?> {

    /**
     * Both kinds close the target whether the task succeeded, failed or was cancelled.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                target.close()
            }
            else -> {
                target.close()
            }
        }
    }
}
