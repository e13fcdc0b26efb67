/*
 * Serves the loyalty points fragment's paged list: it stops the refresh spinner when a refresh
 * ends, and it requests activity pages of 20 items at the owner's current pageIndex, handing the
 * response to a PluginDispatcher built around the owner and the task.
 */
package com.torlarel.app.fragment

import dispatch.PluginDispatcher
import app.listing.Callback
import app.listing.RequestExecutor
import app.preferences.ListResultTask

class ListPageCallback(val owner: LoyaltyPointsFragment) : RequestExecutor, Callback {

    override fun onRefreshFinished() {
        owner.refreshLayout.isRefreshing = false
    }

    override fun execute(task: ListResultTask) {
        val analytics = owner.analytics
        analytics.rtService.getLoyaltyActivity(20, owner.pageIndex).enqueue(
            PluginDispatcher(14, owner, task)
        )
    }
}
