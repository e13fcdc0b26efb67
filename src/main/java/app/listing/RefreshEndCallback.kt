package app.listing

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Stops a list's pull-to-refresh spinner once the reload it started has finished. */
class RefreshEndCallback(private val layout: SwipeRefreshLayout) : Callback {
    override fun onRefreshFinished() {
        layout.isRefreshing = false
    }
}
