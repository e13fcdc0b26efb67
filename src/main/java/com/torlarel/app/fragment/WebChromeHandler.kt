package com.torlarel.app.fragment

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

/** The web screen's progress bar (kind 1), filled as the page loads and hidden once it is in. */
class WebChromeHandler(private val owner: Any, private val kind: Int) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        val progressBar = (owner as RTWebViewFragment).binding.progressBar
        progressBar.progress = newProgress
        progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
    }
}
