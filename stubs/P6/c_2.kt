// Stands in for Material's swipe-to-dismiss listener (SwipeDismissBehavior.OnDismissListener) under an
// obfuscated name: b when a view is swiped away, i when the drag state changes.
package P6

import android.view.View

interface c_2 {
    fun b(view: View)

    fun i(state: Int)
}
