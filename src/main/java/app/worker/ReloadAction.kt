package app.worker

import app.listing.ItemListAdapter
import app.listing.ReloadListener
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the start-up's idling count, raised while the splash screen loads the user. As a list's
 * reload listener, it adds the empty row (type 1) when a load brought nothing.
 */
class ReloadAction(private val adapter: ItemListAdapter? = null, private val kind: Int = 0) : ReloadListener {

    override fun reload() {
        adapter?.addItem(1, null)
    }

    class IdlingCounter {
        val counter = AtomicInteger(0)
    }

    companion object {
        @JvmField
        val idlingResource = IdlingCounter()
    }
}
