/*
 * Requests the next page when a list is scrolled to its end, for either a LeaderBoardFragment or
 * an InboxFragment. The constructor used sets mode, and onScrolled casts owner to match, so the
 * two always agree. Each branch acts only on a downward scroll, when the first visible position
 * plus the visible count reaches the item count and no load is running. The leaderboard branch
 * also needs at least pageSize rows and endReached still false, while the inbox branch needs at
 * least 10 items.
 */
package app.game

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Y_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coroutines.CoroutineLauncher
import app.inbox.InboxFragment
import app.inbox.InboxPageLoader
import app.analytics.Analytics

class LeaderBoardScrollListener : RecyclerView.OnScrollListener {

    val mode: Int
    val layoutManager: LinearLayoutManager
    val owner: Fragment

    public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        when (this.mode) {
            0 -> {

                super.onScrolled(recyclerView, dx, dy)
                val leaderBoardFragment = owner as LeaderBoardFragment

                // Selects the player row once the list is scrolled away from the top
                (leaderBoardFragment.binding.playerContainer as LinearLayout).isSelected =
                    (leaderBoardFragment.binding.leaderboardList as RecyclerView).canScrollVertically(-1)

                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                // With 40 items, 8 children on screen and the first visible at 32, 32 + 8 reaches
                // 40, so a page can be requested.
                if (leaderBoardFragment.loading == false
                    && leaderBoardFragment.endReached == false
                    && pastVisibleItems + visibleItemCount >= totalItemCount) {
                    // dy > 0 keeps upward scrolls, and layout passes that report dy 0, from
                    // starting a load.
                    if (leaderBoardFragment.lAdapter.items.size >=  leaderBoardFragment.pageSize && dy > 0) {
                        leaderBoardFragment.loadPage(leaderBoardFragment.pageSize, false)
                    }
                }
            }
            else -> {
                super.onScrolled(recyclerView, dx, dy)

                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                val pastVisibleItem = layoutManager.findFirstVisibleItemPosition()

                val inboxFragment = owner as InboxFragment
                // Unlike the leaderboard branch, there is no end-reached check; only the view
                // model's loading value guards against repeats.
                if (inboxFragment.viewModel.loading.value == false) {
                    if (pastVisibleItem + visibleItemCount >= totalItemCount) {
                        if (inboxFragment.adapter.itemCount >= 10 && dy > 0) {
                            Analytics.logger.info()
                            val viewModel = inboxFragment.viewModel
                            // Set before the launch so that further scroll events in the same
                            // fling do not start a second load.
                            viewModel.loading.value = true
                            CoroutineLauncher.launch(Y_2.j(viewModel), null, null, InboxPageLoader(viewModel), 3)

                        }
                    }
                }
            }
        }

    }

    constructor(fragment: LeaderBoardFragment, layoutManager: LinearLayoutManager) : super() {
        this.mode = 0
        this.owner = fragment
        this.layoutManager = layoutManager
    }

    /**
     * The argument order is reversed from the leaderboard constructor, which keeps the two
     * overloads apart; this one sets mode 1.
     */
    constructor(layoutManager: LinearLayoutManager, fragment: InboxFragment) : super() {
        this.mode = 1
        this.layoutManager = layoutManager
        this.owner = fragment
    }
}
