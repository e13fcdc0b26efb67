package callbacks

import app.core2.ScreenType

/** A web screen: how it was opened, and whether a back press went back in its page history. */
interface WebViewCallback {
    val mode: ScreenType

    fun onBackPressed(): Boolean
}
