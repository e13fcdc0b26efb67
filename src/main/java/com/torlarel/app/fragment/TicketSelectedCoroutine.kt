/*
 * Submits the fragment's ticket and, when an activity callback is attached, runs an order action
 * with that ticket's id through the transition runner; the callback's activity must be a
 * MainActivity or the cast throws.
 */
package com.torlarel.app.fragment

import com.torlarel.app.activity.MainActivity
import app.ordering.ui.OrderActionTask

suspend fun ticketSelected(fragment: RedeemPatronFragment) {
    fragment.submitTicket()
    val callback = fragment.activityCallback
    if (callback != null) {
        val ticketId = fragment.getTicket().id
        val activityCallback = callback.activity as MainActivity
        val orderCreateBody = activityCallback.getTransitionRunner()
        orderCreateBody.run(OrderActionTask(6, activityCallback, ticketId))
    }
}
