package app.ui.handlers

/**
 * A rewards list's hold on what built it (kind 18: the loyalty tabs' pager adapter), through which
 * a reward's redeem sheet reaches the loyalty screen to show itself on.
 */
class ClickHandler(@JvmField val target: Any?, @JvmField val kind: Int)
