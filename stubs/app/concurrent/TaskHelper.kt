// Stands in for Play services' task factory (Tasks) as the decompiled app-update code calls it: a
// request's task already failed with an exception.
package app.concurrent

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object TaskHelper {
    @JvmStatic
    fun forException(e: Exception): Task<Void?> = Tasks.forException(e)
}
