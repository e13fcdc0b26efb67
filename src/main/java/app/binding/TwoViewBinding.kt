package app.binding

/** A feed row of one view under its root (the web view row): LocationOffBinding's (root, child) form. */
typealias TwoViewBinding = LocationOffBinding
