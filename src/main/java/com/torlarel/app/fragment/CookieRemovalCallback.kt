package com.torlarel.app.fragment

import android.webkit.CookieManager
import android.webkit.ValueCallback

/** Once the web screen's cookies are removed, the removal is written to storage. */
class CookieRemovalCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(removed: Boolean?) {
        CookieManager.getInstance().flush()
    }
}
