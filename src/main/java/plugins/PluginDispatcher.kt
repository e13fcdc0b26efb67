package plugins

import app.network.NetworkState
import app.webviews.WebViewTrace

/**
 * The APM's cache of the web-view traces still open, by trace id, with the state that says whether
 * they are kept: offline, a SyncConfig's run drops them all (BackgroundTask kind 18).
 */
class PluginDispatcher(@JvmField val networkState: NetworkState) {
    @JvmField
    val traceMap = HashMap<Long, WebViewTrace>()
}
