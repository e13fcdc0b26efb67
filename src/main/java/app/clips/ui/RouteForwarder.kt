/*
 * Passes a selected route straight to the wrapped callback, unchanged.
 */
package app.clips.ui

import com.torlarel.app.model.RouteInfo

class RouteForwarder(
  val onRouteSelected: (RouteInfo) -> Unit,
  val type: Int,
) : (RouteInfo) -> Unit {

    override fun invoke(info: RouteInfo) {
        onRouteSelected(info)
    }
}
