/*
 * Case 0 hands the binding tagged on a view to the callback; any other caseId wraps graphics data
 * and the callback in a ViewBindingResult numbered from a shared counter.
 */
package app.compose.interop

import android.view.View
import androidx.viewbinding.ViewBinding
import com.paytronix.parkers.R
import kotlin.Unit
import kotlin.jvm.functions.Function1
import snapshots.GraphicsIds
import snapshots.GraphicsLivesData
import snapshots.ViewBindingResult

class ViewBindingCallback(val caseId: Int, val callback: Function1<ViewBinding, Unit>) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (caseId) {
            0 -> {
                it as View
                val vbRef = it.getTag(R.id.binding_reference) as ViewBinding
                callback.invoke(vbRef)
            }
            else -> {
                it as GraphicsLivesData
                // The post-increment under the lock yields the old count, so calls made here
                // receive distinct indexes.
                val bindingIdx = synchronized(GraphicsIds.VB_MUTEX) {
                    GraphicsIds.vbCount++
                }
                return ViewBindingResult(bindingIdx, it, callback)
            }
        }
        return Unit
    }
}
