/*
 * Holds a notification row's binding and the dispatcher that click listeners use to reach the
 * fragment.
 */
package app.inbox

import androidx.recyclerview.widget.RecyclerView
import app.binding.DefaultIconBinding
import app.bugreport2.Dispatcher

class NotificationViewHolder(val binding: DefaultIconBinding, val listener: Dispatcher)
    : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }


}
