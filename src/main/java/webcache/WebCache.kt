package webcache

import android.webkit.WebStorage
import com.torlarel.app.fragment.RTWebViewFragment

/** Drops the web view's cached pages and files, so the page loads fresh. */
fun RTWebViewFragment.clearCache() {
    binding.webView.clearCache(true)
}

/** Drops what pages stored on the device (local storage, databases). */
fun RTWebViewFragment.clearWebData() {
    WebStorage.getInstance().deleteAllData()
}
