/*
 * Applies one observed view model value to the inbox screen or its host activity. The value
 * arrives untyped and is cast in each branch to the type that branch expects. The swipe spinner,
 * empty text and adapter are reached through the fragment's binding and adapter fields, so the
 * fragment must have set both first.
 */
package app.inbox

import android.view.View
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.inbox.models.Notification

// flag selects which view model value is being observed
class InboxObserver (private val fragment: InboxFragment,private val flag:Int) : (Any?) -> Unit {

        override fun invoke(value: Any?) {
                when(flag) {

                        0 -> {
                                fragment.binding.swipeRefresh.isRefreshing = value as Boolean
                        }

                        1 -> {
                                // true shows the empty text; false removes it from layout entirely
                                // rather than just hiding it.
                                fragment.binding.tvEmpty.visibility = if (value as Boolean) View.VISIBLE else View.GONE
                        }

                        2 -> {
                                // With no host attached, the count is dropped and nothing else
                                // happens.
                                fragment.host?.let {
                                        (it.activity as MainActivity).messageCount = value as Int
                                }
                        }

                        else -> {

                                // An empty list tells the tracker to update toolbar content
                                // visibility with true; the same list then goes to the adapter.
                                val list = value as List<Notification>?
                                fragment.tracker?.updateToolbarContentVisibility(list!!.isEmpty())
                                fragment.adapter.submitList(list)

                        }
                }

        }
}
