/*
 * Closes the given Closeable when a Play services Task finishes, whatever the kind and whether the
 * task succeeded, failed or was cancelled.
 */
package app.base

import java.io.Closeable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CloseOnCompleteListener(val target: Closeable, val kind: Int) : OnCompleteListener<Any?> {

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
