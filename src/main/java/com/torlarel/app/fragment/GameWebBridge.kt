package com.torlarel.app.fragment

/**
 * The game web view's script interface ("Android"): the page's handle on the fragment that shows
 * it. The tree names none of its calls, so it offers none.
 */
class GameWebBridge(val fragment: GameWebViewFragment)
