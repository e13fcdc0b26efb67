/*
 * Inflates the page layout, fills both text views from the fragment's arguments, and loads WEB_URL
 * in a WebView with JavaScript on. requireArguments throws if the fragment was created without
 * arguments.
 */
package app.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.paytronix.parkers.R

/** The loyalty program's forgot-password page (argument WEB_URL) under its TITLE and SUBTITLE. */
class LoyaltyPasswordWebView : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_loyalty_password_web, container, false)
        val args = requireArguments()
        ViewCompat.requireViewById<TextView>(view, R.id.passwordTitle).text = args.getString("TITLE")
        ViewCompat.requireViewById<TextView>(view, R.id.passwordSubtitle).text = args.getString("SUBTITLE")
        val webView = ViewCompat.requireViewById<WebView>(view, R.id.passwordWebView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // Without WEB_URL the web view stays blank.
        args.getString("WEB_URL")?.let { webView.loadUrl(it) }
        return view
    }
}
