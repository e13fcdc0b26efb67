package app.callbacks

import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/**
 * A task's answer handed on: kind 2 launches the finished payment-data task on target, the
 * payment launcher; kind 3 passes a successful result to target, an observer function.
 */
class ResultCallback(private val target: Any, private val kind: Int) : OnCompleteListener<Any?>, OnSuccessListener<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        if (kind == 2) (target as ActivityResultLauncher<Task<Any?>>).launch(task)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        if (kind == 3) (target as (Any?) -> Unit).invoke(result)
    }
}
