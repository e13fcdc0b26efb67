package refresh

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A screen whose content is pulled to refresh, as a loading flag drives it (CallbackDispatcher kind
 * 10): its binding's refresh layout shows the spinner while the flag is set.
 */
abstract class SwipeRefreshFragment : Fragment() {
    abstract val binding: Binding

    interface Binding {
        val swipeRefresh: SwipeRefreshLayout
    }
}
