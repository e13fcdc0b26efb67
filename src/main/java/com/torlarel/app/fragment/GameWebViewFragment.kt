/*
 * Shows a game page in a WebView. It reads the url and an optional game id from the fragment
 * arguments, loads the app version at once and the game data in the background, and colours the
 * bar from the theme. It then loads the page with a JavaScript bridge named "Android". Back
 * presses walk the web history before leaving the screen. Destroying the view clears cookies and
 * the no-cache flag, which is set when the url contains nocache=true.
 */
package com.torlarel.app.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.network.RtService
import cache.WebCache
import callbacks.WebViewCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.paytronix.parkers.R
import com.paytronix.parkers.databinding.FragmentGameWebviewBinding
import com.torlarel.app.model.AppVersion
import dagger.hilt.android.AndroidEntryPoint
import app.loyalty.store.LoyaltyCardRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.main.actions.TopBarStateHandler
import app.location.LocationManager
import app.analytics.Analytics as Timber
import app.core2.AppConfig2
import app.core2.Dialogs
import app.core2.ScreenType
import app.core2.DiscountFilter as TopBarState
import app.base.BaseFragment

/**
 * The callback is optional; when it is null, onResume skips the top bar update.
 */
@AndroidEntryPoint
class GameWebViewFragment(private val callback: TopBarStateHandler? = null) : BaseFragment(),
    WebViewCallback {

    @Inject
    lateinit var viewModel: LocationManager

    @Inject
    lateinit var dataStoreManager: LoyaltyCardRepository

    @Inject
    lateinit var serviceHolder: RtService

    override val mode: ScreenType = ScreenType.SECONDARY

    /**
     * Returns true when the press was used to go back in the web history, and false so that the
     * caller handles it otherwise.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else false
    }

    lateinit var binding: FragmentGameWebviewBinding

    lateinit var currentURL: String
    /**
     * Stays empty unless route_additional_data supplies a game_id.
     */
    var gameId: String = ""
    var routeListener: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // CookieManager is a process-wide singleton, so this clears cookies for every WebView in
        // the app, not only this page's.
        CookieManager.getInstance().removeAllCookies { }
        WebCache.clearNoCache()
    }

    override fun onResume() {
        super.onResume()
        callback?.updateTopBar(TopBarState.None, "")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing url becomes an empty string, which is turned into an error dialog further
        // down.
        currentURL = requireArguments().getString("url") ?: ""
        requireArguments().getString("route_additional_data")?.let {
            // The JSON must carry a game_id member; its value is read as a string.
            gameId = Gson().fromJson(it, JsonObject::class.java).get("game_id").asString
        }
        // runBlocking holds the main thread until the app version is loaded, because the theme
        // colours below need it before the views are styled.
        val appVersion: AppVersion? = runBlocking {
            viewModel.loadAppVersion(this@GameWebViewFragment)
        }
        // Copying to a local means the launched coroutine uses the game id as it stands at this
        // point.
        val game = gameId
        lifecycleScope.launch {
            viewModel.loadGameData(this@GameWebViewFragment, game)
        }
        val topBarTheme = appVersion?.appConfig?.topBarTheme
        val isWhiteTheme = topBarTheme == "white"
        // The white theme gives a white bar with the general text colour; any other theme uses
        // primaryColor for the bar and white for the text.
        val topBarColor =
            if (isWhiteTheme) resources.getColor(android.R.color.white) else Color.parseColor(AppConfig2.primaryColor)
        val topBarTextColor =
            if (isWhiteTheme) resources.getColor(R.color.RT_GENERAL_TEXT) else resources.getColor(android.R.color.white)

        Timber.d(currentURL)
        // Lowercasing makes the match ignore case, so NoCache=TRUE also enables it.
        if (currentURL.lowercase(Locale.getDefault()).contains("nocache=true")) {
            WebCache.enableNoCache()
        }

        binding.root.setBackgroundColor(topBarColor)
        binding.webClose.setColorFilter(topBarTextColor)
        val progressColor = Color.parseColor(AppConfig2.primaryColor)
        val oldColor = ColorStateList.valueOf(progressColor)
        binding.progressBar.progressTintList = oldColor
        // mode is fixed to SECONDARY in this class, so the close button is always shown.
        binding.webClose.visibility = if (mode == ScreenType.SECONDARY) View.VISIBLE else View.GONE
        binding.webClose.setOnClickListener {
            // Closing goes through the activity's back dispatcher, so it behaves like a system
            // back press.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            // Only the game's own site loads here, where its pages reach the app's bridge.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true stops the WebView from loading the url. A link to the same host
                // as currentURL returns false and loads here; any other host, or a null url, is
                // blocked.
                return Uri.parse(url ?: "").host != Uri.parse(currentURL).host
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar hides once loading reaches 100 and shows again for the next page.
                binding.progressBar.visibility =
                    if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }

        // DOM storage lets the game's pages use localStorage.
        binding.webView.settings.domStorageEnabled = true

        if (currentURL.isEmpty()) {
            Dialogs.showErrorDialog(requireContext(), "Invalid URL")
            // The early return skips adding the bridge when there is no url.
            binding.webView.loadUrl("")
            return
        } else {
            // The bridge is added before the page loads, so that the first page can use it.
            binding.webView.addJavascriptInterface(GameWebBridge(this), "Android")
            binding.webView.loadUrl(currentURL)
        }
    }
}
