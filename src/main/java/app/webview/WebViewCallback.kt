package app.webview

import app.carwash2.CarWashFragment2

/**
 * The screen that opened a checkout web view (kind 8: a car-wash package's screen), told when the
 * page reports success.
 */
class WebViewCallback(@JvmField val fragment: CarWashFragment2, @JvmField val kind: Int)
