/*
 * Routes page navigation for three web hosts picked by mode: 0 for a WebViewHolder in the feed, 1
 * for a GameWebViewFragment, and 2 or any other value for an RTWebViewFragment. Each branch casts
 * owner to its host type, so owner must match the mode or the cast throws.
 * shouldOverrideUrlLoading tests the URL against in-app markers in a fixed order. It then either
 * acts on the host and returns true to consume the URL, or returns false so the WebView loads it.
 * onPageFinished refreshes host UI after each page.
 */
package app.dialog.field

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.core2.Dialogs
import com.torlarel.app.fragment.AuthenticationCoroutine
import com.torlarel.app.fragment.GameWebViewFragment
import com.torlarel.app.fragment.RTWebViewFragment
import com.torlarel.app.fragment.RouteNavigationListener
import com.torlarel.app.fragment.RtServiceRequestCoroutine
import com.torlarel.app.model.RouteInfo
import java.util.Locale
import kotlinx.coroutines.launch

class NavigationClient(private val owner: Any, private val mode: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A null request makes url the text "null", which matches none of the in-app markers.
        val url: String = request?.url.toString()
        Analytics.logger.d(url)

        return when (mode) {
            0 -> {
                var handled = false
                if (url.lowercase(Locale.getDefault())
                    .contains("inapp://success")
                ) {
                    handled = true
                    if (url.contains("route") && url.contains("route_type")) {
                        (owner as WebViewHolder).apply {
                            binding.webView.destroy()
                            callback?.navigateToRoute(
                                RouteInfo(
                                    Uri.parse(url)
                                        .getQueryParameter("route"),
                                    Uri.parse(url)
                                        .getQueryParameter("route_type")
                                )
                            )
                        }
                    }
                }
                handled
            }
            1 -> {
                // tel:, mailto: and URLs tagged #openinexternal go to an ACTION_VIEW activity
                // ahead of every other check, so a tagged network URL never loads in the view.
                if (url.contains("#openinexternal") || (
                    url.contains("tel:") ||
                        url.contains("mailto:")
                    )
                ) {
                    val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                    (owner as GameWebViewFragment).startActivity(intent)
                    return true
                }

                if (url.lowercase(Locale.getDefault())
                    .contains("inapp://close")
                ) {
                    // The order decides what a close URL does: success=false only goes back, even
                    // if route parameters are present. route and route_type go back and then hand
                    // a RouteInfo with both query values to the route listener, and any other
                    // close URL asks the listener to retry.
                    if (url.contains("success=false")) {
                        (owner as GameWebViewFragment).requireActivity().onBackPressedDispatcher
                            .onBackPressed()
                    } else if (url.contains("route") && url.contains("route_type")) {
                        (owner as GameWebViewFragment).requireActivity().onBackPressedDispatcher
                            .onBackPressed()
                        if ((owner as GameWebViewFragment).routeListener != null) {
                            ((owner as GameWebViewFragment).routeListener as RouteNavigationListener?)?.openRoute(
                                RouteInfo(
                                    Uri.parse(url)
                                        .getQueryParameter("route"),
                                    Uri.parse(url)
                                        .getQueryParameter("route_type")
                                )
                            )
                        }
                    } else {
                        ((owner as GameWebViewFragment).routeListener as RouteNavigationListener?)?.onRetry()
                    }
                } else if (URLUtil.isNetworkUrl(url)) {
                    // Returning false lets the WebView load http and https URLs itself.
                    return false
                } else {
                    // A non-network URL is sent out to an app that can handle it. If none can,
                    // the URL is consumed and nothing opens.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        (owner as GameWebViewFragment).startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        return true
                    }
                }
                // Close URLs and launched intents are consumed.
                true
            }
            else -> {
                if (url.lowercase(Locale.getDefault())
                    .contains("advancedwebview://")
                ) {
                    (owner as RTWebViewFragment).lifecycleScope.launch(
                        block = { RtServiceRequestCoroutine(owner as RTWebViewFragment, url) }
                    )
                } else if (url
                    .contains("#openinexternal") || url.contains("tel:") ||
                    url.contains("mailto:")
                ) {
                    val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                    (owner as RTWebViewFragment).startActivity(intent)
                    return true
                } else if (url.lowercase(Locale.getDefault()).contains("inapp://registered")) {
                    (owner as RTWebViewFragment).loadingDialog?.show()
                    (owner as RTWebViewFragment).lifecycleScope.launch(
                        block = { AuthenticationCoroutine(owner as RTWebViewFragment) }
                    )
                } else if (url.lowercase(Locale.getDefault())
                        .contains("inapp://close") ||
                    url.contains("vwk://You%20Are%20Verified") ||
                    url.contains("vwk://You Are Verified")
                ) {
                    // A close URL or either written form of the verified URL is checked in this
                    // order. success=false goes back, and the first from= marker goes back and
                    // confirms through settings.fragment.onYes when settings is set. While the
                    // fragment's own url contains loyalty/userEdit, the URL is consumed with
                    // nothing done. The second from= marker clears the loading state, route
                    // parameters go back and open the route, and anything else asks the listener
                    // to retry.
                    if (url.contains("success=false")) {
                        (owner as RTWebViewFragment).requireActivity().onBackPressedDispatcher
                            .onBackPressed()
                    } else if (url.contains("from=liquid_barcodes")) {
                        (owner as RTWebViewFragment).requireActivity().onBackPressedDispatcher
                            .onBackPressed()
                        if ((owner as RTWebViewFragment).settings != null) {
                            (owner as RTWebViewFragment).settings!!.fragment.onYes()
                        }
                    } else if ((owner as RTWebViewFragment).url != null && (owner as RTWebViewFragment).url!!
                        .contains("loyalty/userEdit")
                    ) {
                    } else if (url.contains("from=zipline")) {
                        RTWebViewFragment.updateLoadingState(owner as RTWebViewFragment, false)
                    } else if (url.contains("route") && url.contains("route_type")) {
                        (owner as RTWebViewFragment).requireActivity().onBackPressedDispatcher
                            .onBackPressed()
                        if ((owner as RTWebViewFragment).routeListener != null) {
                            ((owner as RTWebViewFragment).routeListener as RouteNavigationListener?)?.openRoute(
                                RouteInfo(
                                    Uri.parse(url)
                                        .getQueryParameter("route"),
                                    Uri.parse(url)
                                        .getQueryParameter("route_type")
                                )
                            )
                        }
                    } else {
                        ((owner as RTWebViewFragment).routeListener as RouteNavigationListener?)?.onRetry()
                    }
                } else if (url.lowercase(Locale.getDefault())
                        .contains("petrozone.com/empty?eventCode=success", true)
                ) {
                    (owner as RTWebViewFragment).requireActivity().onBackPressedDispatcher
                        .onBackPressed()
                } else if (url.toUri().lastPathSegment
                        ?.contains("success") == true
                ) {
                    (owner as RTWebViewFragment).requireActivity().onBackPressedDispatcher
                        .onBackPressed()
                    // A URL whose last path segment contains success, such as one ending in
                    // /payment/success, goes back and confirms through settings in the same way as
                    // the first from= marker.
                    if ((owner as RTWebViewFragment).settings != null) {
                        (owner as RTWebViewFragment).settings!!.fragment.onYes()
                    }
                } else if (URLUtil.isNetworkUrl(url)) {
                    return false
                } else {
                    // This follows the same check as mode 1: if no app can handle it, the
                    // URL is consumed and nothing opens.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        (owner as RTWebViewFragment).startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        return true
                    }
                }
                // Every branch except a network URL consumes the URL, including the marker
                // branches that only launch work.
                return true
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Mode 2 returns without calling the base handler for load errors; the other modes keep
        // the base behavior.
        if (mode == 2) {
            return
        } else {
            super.onReceivedError(view, request, error)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            1 -> {
                // isAdded is checked first because requireContext throws when the fragment is not
                // attached, and a page can finish after the fragment has left.
                if ((owner as GameWebViewFragment).isAdded) {
                    // A page that ends on about:blank is reported as an invalid URL.
                    if (url == "about:blank") {
                        Dialogs.showErrorDialog(
                            (owner as GameWebViewFragment).requireContext(),
                            "Invalid URL"
                        )
                    }
                }
            }
            2 -> {
                val frag = owner as RTWebViewFragment

                if (frag.isAdded) {
                    // Back and forward are dimmed to half alpha and made unclickable when the
                    // WebView's history has no page in that direction, refreshed after every
                    // finished page.
                    frag.binding.backButton.alpha =
                        if (frag.binding.webView.canGoBack()) 1.0f else 0.5f
                    frag.binding.backButton.isClickable =
                        frag.binding.webView.canGoBack()
                    frag.binding.forwardButton.alpha =
                        if (frag.binding.webView.canGoForward()) 1.0f else 0.5f
                    frag.binding.forwardButton.isClickable =
                        frag.binding.webView.canGoForward()
                    if (url == "about:blank") {
                        Dialogs.showErrorDialog(
                            frag.requireContext(),
                            "Invalid URL"
                        )
                    }
                }
            }
            else -> super.onPageFinished(view, url)
        }

    }

}
