// Stands in for Play services' cloud-messaging continuation under a renamed package: a resent request
// continues with its own outcome, its reply bundle or its failure.
package messaging

import android.os.Bundle
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class ResultContinuation private constructor() : Continuation<Bundle, Task<Bundle>> {
    override fun then(task: Task<Bundle>): Task<Bundle> = task

    companion object {
        @JvmField
        val INSTANCE = ResultContinuation()
    }
}
