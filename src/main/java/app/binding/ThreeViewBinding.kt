package app.binding

/** A feed row of two views under its root (the tab strip and its pager): ItemViewBinding's (root, view, extra) form. */
typealias ThreeViewBinding = ItemViewBinding
