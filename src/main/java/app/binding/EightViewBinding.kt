package app.binding

/** A feed row's button field (view type 23) and simple barcode row: FeedLayoutBinding's forms. */
typealias EightViewBinding = FeedLayoutBinding
