/*
 * Shows a web page in a WebView under a toolbar with back, forward and close buttons. Its colors
 * come from the stored app config's top-bar theme and AppConfig2's primary color. onViewCreated
 * reads the "url" argument, fills in location and user placeholders, and loads the result, routing
 * paths containing ".pdf" through the Google Docs viewer. Back presses step through the page
 * history before leaving the screen. Destroying the view clears all cookies and web data. The
 * companion launches the loyalty-card refresh in the fragment's lifecycleScope.
 */
package com.torlarel.app.fragment

import javax.inject.Inject
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.lifecycle.lifecycleScope
import app.binding.FeedLayoutBinding
import app.dialog.field.NavigationClient
import com.paytronix.parkers.R
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import app.core2.DiscountFilter
import app.core2.ScreenType
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.location.LocationManager
import app.analytics.Analytics
import app.loyalty.store.LoyaltyCardRepository
import com.torlarel.app.model.AppVersion
import app.main.actions.TopBarStateHandler
import navigation.BackPressHandler
import app.network.RtService
import app.webview.WebViewCallback
import webcache.clearCache
import webcache.clearWebData

@AndroidEntryPoint
class RTWebViewFragment : WebBaseFragment(), BackPressHandler {
    /**
     * Read only in onViewCreated, so it must be set before the view exists. Setting it to false
     * hides webContainer.
     */
    var showToolbar = true
    /**
     * Only SECONDARY shows the close button; every other value hides it.
     */
    var theme = ScreenType.SECONDARY
    var title = ""
    /**
     * Replaced by the "url" argument when one is present. After onViewCreated it holds the URL
     * with placeholders filled in.
     */
    var url: String? = null
    /**
     * Assigned only when a non-empty URL is loaded, and stays null otherwise.
     */
    var loadingDialog: Dialog? = null
    @Inject lateinit var locationManager: LocationManager
    var settings: WebViewCallback?=null
    /**
     * On each resume it is cast and told to update the top bar with DiscountFilter.None and an
     * empty string. A null value is skipped.
     */
    var screenTracker: TopBarStateHandler? = null
    /** Told of the routes the page opens and of retries; the screens that open it set it. */
    var routeListener: Any? = null
    @Inject lateinit var rtService: RtService
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    lateinit var binding: FeedLayoutBinding
    /**
     * Returns true after the WebView steps back a page, so the caller stops there. It returns
     * false when there is no page history, leaving the back press to normal handling.
     */
    override fun handleBackPressed(): Boolean{
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }else false
    }
    /** The loyalty card refresh takes over from the page, which stops loading. */
    /** Refreshes the loyalty card once the web page's login is done, then closes (true) or retries. */
    fun loadPage(fromStatus: Boolean) = updateLoadingState(this, fromStatus)

    fun onRefreshStarted() {
        binding.webView.stopLoading()
    }

    override fun onCreateView(
        localLayoutInflater: LayoutInflater,
        localViewGroup: ViewGroup?,
        localBundle: Bundle?
    ): View {
        // This is where binding gets its value. Touching the lateinit property before onCreateView
        // throws.
        return FeedLayoutBinding.inflate(localLayoutInflater, localViewGroup, false).also { binding = it }.root
    }

    override fun onDestroyView(){
        super.onDestroyView()
        // Runs on every view teardown, so the next page opened starts without this page's cookies
        // or stored web data.
        CookieManager.getInstance().removeAllCookies(CookieRemovalCallback())
        clearWebData()
    }

    override fun onResume() {
        super.onResume()
        (screenTracker as TopBarStateHandler?)?.updateTopBar(DiscountFilter.None,"")
    }
    override fun onViewCreated(localView: View, savedInstanceState: Bundle?) {
        // runBlocking holds the calling thread until fetchStoredConfig returns. A null config
        // leaves isWhiteTheme false and the primary color in use.
        var appConfig = runBlocking(EmptyCoroutineContext) { fetchStoredConfig() as AppVersion? }
        var appConfig2 = appConfig?.appConfig
        // The white theme gives a white background with RT_GENERAL_TEXT icons and title. Any other
        // theme uses the primary color with white icons. Color.parseColor throws on a malformed
        // color string.
        var isWhiteTheme = appConfig2?.topBarTheme == "white"
        var primaryColor = if(isWhiteTheme)resources.getColor(android.R.color.white) else Color.parseColor(
            AppConfig2.primaryColor)
        val secColorTheme = if(isWhiteTheme) resources.getColor(R.color.RT_GENERAL_TEXT) else  resources.getColor(android.R.color.white)
        if (arguments?.containsKey("url") == true) {
            url = arguments?.getString("url")
        }
        Analytics.trace()
        // This is a case-insensitive match anywhere in the URL, so "NoCache=True" also clears the
        // cache before the page loads.
        if (url?.lowercase(Locale.getDefault())?.contains("nocache=true") == true){
            clearCache()
        }
        binding.run {
            this.root.setBackgroundColor(primaryColor)
            webBack.setColorFilter(secColorTheme)
            webForward.setColorFilter(secColorTheme)
            webClose.setColorFilter(secColorTheme)
            titleView.setTextColor(secColorTheme)
            // The progress bar takes the primary color whatever the theme.
            val defaultTint = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
            progressBar.setProgressTintList(defaultTint)
            if (!showToolbar) {
                webContainer.visibility = View.GONE
            }
            titleView.text = title
            webClose.visibility = if (theme == ScreenType.SECONDARY) View.VISIBLE else View.GONE
            // Sends the press through the activity's back dispatcher instead of removing the
            // fragment directly, so any registered back handling runs first.
            webClose.setOnClickListener(){
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            webBack.setOnClickListener(){
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
            webForward.setOnClickListener(){
                if (webView.canGoForward()) {
                    webView.goForward()
                }
            }
            val newWebChromeClient = WebChromeHandler(this@RTWebViewFragment, 1)
            // JavaScript and DOM storage are switched on before any loadUrl call below, so the
            // first page already has them.
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = NavigationClient(this@RTWebViewFragment, 2)
            webView.webChromeClient = newWebChromeClient
            webView.settings.domStorageEnabled = true
            val realUrl = url

            if (!realUrl.isNullOrEmpty()) {
                // Replaces every occurrence of each placeholder, so "lat=[[latitude]]" becomes
                // "lat=" followed by the location manager's latitude as text. [[identity]] becomes
                // the current user's id.
                url = realUrl.replace("[[latitude]]", locationManager.latitude().toString())
                url = url?.replace("[[longitude]]", locationManager.longitude().toString())
                url = url?.replace("[[identity]]", AppConfig.getUser().userData.id.toString())

                val finalUrl = url
                if (finalUrl != null) {
                    val pdfSuffix = finalUrl.indexOf('/').takeIf { it > -1 }
                        ?.let { finalUrl.substring(it) } ?: ""

                    if (pdfSuffix.contains(".pdf")) {
                        // Uri.encode escapes the whole URL so the viewer receives it as a single
                        // query value.
                        val googleDocsUrl = "https://docs.google.com/gview?embedded=true&url=${Uri.encode(finalUrl)}"
                        binding.webView.loadUrl(googleDocsUrl)
                    } else {
                        binding.webView.loadUrl(finalUrl)
                    }
                }

                loadingDialog = Dialogs.createLoaderDialog(requireContext(), false)
            } else {
                // A null or empty URL shows an error dialog instead of loading a page, and no
                // loader dialog is created.
                Dialogs.showErrorDialog(requireContext(), "Invalid URL")
                binding.webView.loadUrl("")
            }

        }
    }

    /**
     * updateLoadingState passes RefreshLoyaltyCard as the coroutine block in the fragment's
     * lifecycleScope. The refresh is cancelled when the fragment's lifecycle is destroyed.
     */
    companion object  {
        @JvmStatic
        fun updateLoadingState(rtWebViewFragment: RTWebViewFragment, fromStatus: Boolean) {
            rtWebViewFragment.lifecycleScope.launch(block = RefreshLoyaltyCard(rtWebViewFragment, fromStatus, null))
        }
    }
}
