/*
 * Callbacks a host gives fragments: open a route or URL, close, retry.
 */
package com.torlarel.app.fragment;

import com.torlarel.app.model.RouteInfo;

public interface RouteNavigationListener {
   void openRoute(RouteInfo route);

   void openUrl(String url);

   void onClose();

   void onRetry();
}
