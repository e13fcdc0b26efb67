package app.webviews

/** A web view's APM trace, kept by id in a PluginDispatcher's cache while it is open. */
class WebViewTrace
