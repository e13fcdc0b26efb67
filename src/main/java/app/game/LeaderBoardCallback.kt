/*
 * Handles the leaderboard network reply for a LeaderBoardFragment, and also acts as an animation
 * listener for an ActionBarContextView and as a growable array builder, each role reading the same
 * three fields in its own way. As a Retrofit callback, elements holds the fragment, size holds the
 * page size passed by loadPage, and shared asks for a scroll to the user's row. As an animation
 * listener, elements is the context view, size is the visibility applied on dismiss, and shared
 * marks a held animation. As a builder, add and ensureCapacity fill an array that build hands to a
 * FragmentViewTracker, and shared forces a copy on the next write.
 */
package app.game

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.ActionBarVisibility
import androidx.recyclerview.widget.RecyclerView
import app.anim.AnimationStateListener
import app.carwash2.DispatchClickListener
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse2
import app.util3.ContactsProjection
import app.util3.FragmentViewTracker
import com.torlarel.app.model.LeaderBoardData

class LeaderBoardCallback() : ApiCallback<LeaderBoardData>, AnimationStateListener {

    var shared: Boolean = false
    /**
     * Starts as a four-slot array for the builder role; loadPage uses the Int constructor and then
     * replaces this with the fragment.
     */
    var elements: Any? = arrayOfNulls<Any>(4)
    var size: Int = 0

    /**
     * The Int argument is ignored; it only selects a constructor that leaves elements null instead
     * of allocating the builder array, for callers that assign elements themselves.
     */
    constructor(i: Int) : this() {
        this.elements = null
    }

    public override fun onResponse(call: ApiCall<LeaderBoardData>, response: ApiResponse2<LeaderBoardData>) {

        // The cast requires elements to be set to a LeaderBoardFragment before the call is
        // enqueued, as loadPage does.
        val leaderBoardFragment =  elements as LeaderBoardFragment

        leaderBoardFragment.apply {
            // The loading state is cleared before new rows are added; the items.size check keeps
            // lastPosition at 0 or more.
            if (lAdapter.showLoading && lAdapter.items.size > 0) {
                lAdapter.showLoading = false
                val baseViewHolderArrayList = lAdapter.items
                val lastPosition = baseViewHolderArrayList.size - 1
                if (lAdapter.items[lastPosition] == null) {
                } else {
                    baseViewHolderArrayList.removeAt(lastPosition)  // drop the trailing loading row
                    lAdapter.notifyItemRemoved(lastPosition)
                }
            }

            // Cleared before the status check, so a failed HTTP status still lets the scroll
            // listener request the page again.
            loading = false

            if (response.raw().isSuccessful) { // HTTP status is a success

                // Skips all view and adapter updates if the fragment was detached while the
                // request was in flight.
                if (isAdded) {

                    val data = response.body()?.data

                    val our_list = data?.leaderboard

                    (binding.player as TextView).text = data?.header

                    // Treated as 1-based below: a user_position of 5 scrolls to adapter index 4.
                    val userPosition = data?.user_position?.toInt()

                    userPosition?.let { lAdapter.userPosition = it }

                    if (our_list != null) {
                        // An offset of 0 means the first page, so the list is replaced rather than
                        // extended, dropping rows left from an earlier load.
                        if (offset == 0) {
                            lAdapter.clearListAndAddAll(our_list)
                        }
                        else {
                            lAdapter.addAll(our_list)
                        }

                        // With pageSize 20, a page of 20 rows re-adds the loading row, while a
                        // page of 7 rows sets endReached, so the scroll listener stops requesting.
                        if (our_list.size >= pageSize) {
                            // there might be more data, show loading
                            lAdapter.showLoadingAndAddView()
                        }
                        else {
                            // there is no data anymore
                            endReached = true
                        }

                        if (shared && userPosition != null) {
                            (binding.leaderboardList as RecyclerView).scrollToPosition(userPosition - 1)
                        }
                    }
                    // Advances by the requested page size rather than by the rows received: after
                    // two pages of 20, the next request uses offset 40.
                    offset += size

                    (binding.btnGoTop as Button).setOnClickListener(DispatchClickListener(20, this, userPosition))
                }
            }
            // Reached whatever the status and attachment, so the dialog that loadPage showed for
            // the first page is closed on every response.
            if (loadingDialog != null) {
                loadingDialog?.cancel()
            }

        }
    }

    /**
     * Only the loading flag and the dialog are reset; the rows, offset and any trailing loading
     * row stay as they were.
     */
    override fun onFailure(call: ApiCall<LeaderBoardData>, e: Throwable) {
        val leaderBoardFragment =  elements as LeaderBoardFragment
        leaderBoardFragment.apply {
            loading = false
            if (loadingDialog != null) {
                loadingDialog?.cancel()
            }
        }
    }

    override fun dismiss() {
        // nothing to do once the animation was cancelled
        if (shared) {
            return
        }
        // In this role elements must hold an ActionBarContextView, and size must hold the
        // visibility value to apply on dismiss.
        val contextView = elements as ActionBarContextView
        ActionBarVisibility.clearAnimation(contextView)
        ActionBarVisibility.setVisibility(contextView, size)
    }

    /**
     * While shared is set, dismiss does nothing until resume shows the view again and clears the
     * flag.
     */
    override fun hold() {
        shared = true
    }

    override fun resume() {
        ActionBarVisibility.show(elements as ActionBarContextView)
        shared = false
    }

    /**
     * ensureCapacity grows or unshares the array first, then the value is stored at index size and
     * size is incremented.
     */
    fun add(e: Any) {
        ensureCapacity(size + 1)
        elements?.let { (it as Array<Any?>)[size++] = e }
    }

    fun ensureCapacity(n: Int) {
        val oldCapacity = (elements as Array<Any?>).size

        if (oldCapacity < n) {

            // grow by half, or to the next power of two when that is not enough
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            // With capacity 4 and n 5, newCapacity is 4 + 2 + 1 = 7. With n 20, 7 is too small,
            // highestOneBit(19) is 16, so the capacity becomes 32.
            if (newCapacity < n) {
                val highestOneBit = Integer.highestOneBit(n - 1)
                newCapacity = highestOneBit + highestOneBit
            }
            // Doubling a highest bit of 2^30, or growing a very large capacity by half, overflows
            // to a negative number, which is clamped to Int.MAX_VALUE.
            if (newCapacity < 0) {
                newCapacity = Int.MAX_VALUE
            }
            elements = elements?.let { (it as Array<Any?>).copyOf(newCapacity) }
            // A fresh copy is not shared, so later writes cannot reach an array that build already
            // returned.
            shared = false
        } else {
            // the array was handed out by build(), so copy before writing
            if (shared) {
                elements =  elements?.let {(it as Array<Any?>).clone() }
                shared = false
            }
        }
    }

    /**
     * Marks the array as shared and passes the array itself to FragmentViewTracker; the next add
     * then copies it through ensureCapacity. An empty builder yields FragmentViewTracker.EMPTY.
     */
    fun build(): FragmentViewTracker {
        shared = true
        val array = elements as Array<Any?>
        val count = size
        val defaultProjection = ContactsProjection.DEFAULT

        return when {
            count == 0 -> FragmentViewTracker.EMPTY
            else -> FragmentViewTracker(count, array)
        }
    }
}
