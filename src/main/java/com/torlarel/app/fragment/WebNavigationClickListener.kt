package com.torlarel.app.fragment

import android.view.View

class WebNavigationClickListener(private val context: RTWebViewFragment, private val type: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                context.activity?.onBackPressed()
            }
            1 -> {
                if (context.getBinding().webView.canGoForward()) context.getBinding().webView.goForward()
            }
            else -> {
                if (context.getBinding().webView.canGoBack()) context.getBinding().webView.goBack()
            }
        }
    }
}
