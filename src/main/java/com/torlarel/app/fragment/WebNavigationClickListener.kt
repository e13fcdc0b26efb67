/*
 * Serves several web navigation buttons. Type 0 leaves through the activity's back press, 1 goes
 * forward, and any other value goes back, each only when the history allows.
 */
package com.torlarel.app.fragment

import android.view.View

class WebNavigationClickListener(private val context: RTWebViewFragment, private val type: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                context.activity?.onBackPressed()
            }
            1 -> {
                if (context.binding.webView.canGoForward()) context.binding.webView.goForward()
            }
            else -> {
                if (context.binding.webView.canGoBack()) context.binding.webView.goBack()
            }
        }
    }
}
