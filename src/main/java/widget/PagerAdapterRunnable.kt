package widget

import androidx.recyclerview.widget.RecyclerView

/** Posted on a pager once its adapter is set: rebinds the pages (kind 10) after the pager's layout pass. */
class PagerAdapterRunnable(val adapter: RecyclerView.Adapter<*>, val kind: Int) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()
    }
}
