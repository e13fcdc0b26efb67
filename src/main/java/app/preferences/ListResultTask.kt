/*
 * Plays three roles depending on how it was built. As a RunnableTask it puts or reads a boolean
 * preference, with the activity field holding the key. When built with an adapter, onItemsLoaded
 * appends a loaded page to the list. As a continuation, then may replace a finished task with a
 * new intent task.
 */
package app.preferences

import android.content.Context
import android.content.Intent
import app.async.Continuation2
import com.google.android.gms.tasks.Task
import app.callbacks.SelectorCallback
import app.compat.FeatureCheck
import app.executor.TaskExecutor
import app.listing.Callback
import app.listing.ItemListAdapter
import app.tasks.RunnableTask
import app.worker.IntentTasks

class ListResultTask(
    private val op: Int,
    private val target: Any,
    private val activity: Any?,
    private val default: Boolean
) : RunnableTask, Continuation2 {

    constructor(adapter: ItemListAdapter, default: Boolean, callback: Callback?) :
        this(3, adapter, callback, default)

    fun onItemsLoaded(items: List<*>?) {
        val value = target as ItemListAdapter
        // When the flag is set and the last row has type -1, that trailing row is removed before
        // new items are added.
        if (default && value.count > 0 && value.itemTypes[value.count - 1] == -1) {
            val index = value.count - 1
            if (index >= 0 && index < value.count) {
                value.items.removeAt(index)
                value.itemTypes.removeAt(index)
            }
        }
        // An empty or null page means nothing more is expected to load.
        if (items != null && items.size > 0) {
            for (item in items) {
                // Each item is added at the end with view type 0, so the order is kept.
                value.addItem(0, item)
            }
            value.hasMore = true
        } else {
            value.hasMore = false
            // A reload is requested only if the list ended up with no rows at all.
            if (value.count == 0) {
                value.reloadListener?.reload()
            }
        }
        value.notifyDataSetChanged()
        // Loading is cleared after the refresh notification, then the optional callback is told
        // the refresh finished.
        value.loading = false
        (activity as Callback?)?.onRefreshFinished()
    }

    override fun then(result: Task<*>): Any? {
        // Only when the feature is enabled and the task's result equals 402 is a new intent task
        // started; otherwise the original task is passed through.
        return if (FeatureCheck.isEnabled() &&
            (result.result as Int) == 402
        ) {
            IntentTasks.start(target as Context, activity as Intent, default).continueWith<Any>(TaskExecutor(0), SelectorCallback(9))
        } else result
    }

    override fun run(): Any? {
        val key = activity as String
        return when (op) {
            0 -> {
                val prefs = target as PreferencesEditor
                prefs.editor.putBoolean(key, default)
                prefs
            }
            else -> {
                (target as PreferencesReader).preferences.getBoolean(key, default)
            }
        }
    }
}
