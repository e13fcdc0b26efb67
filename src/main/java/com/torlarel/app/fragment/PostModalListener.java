/*
 * Callbacks from a post modal: it was closed, a route was chosen, or a response came back.
 */
package com.torlarel.app.fragment;

import com.torlarel.app.feed.model.PostModalResponse;
import com.torlarel.app.model.RouteInfo;

public interface PostModalListener {
   void onClose();

   void onRouteSelected(RouteInfo route);

   void onModalResponse(PostModalResponse response);
}
