// Stands in for the app-update library's service requests (library-private): kind 1 completes the
// downloaded update through the service's manager and hands its outcome to the completion source;
// kind 2 runs a request (payload) on the service connection.
package app.update

import com.google.android.gms.tasks.TaskCompletionSource

class ServiceRequest(
    val target: Any,
    val source: TaskCompletionSource<Void?>,
    val completion: TaskCompletionSource<Void?>,
    val payload: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as UpdateService).manager.completeUpdate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    completion.trySetResult(null)
                } else {
                    completion.trySetException(task.exception ?: IllegalStateException("completeUpdate failed"))
                }
            }
            else -> (payload as Runnable).run()
        }
    }
}
