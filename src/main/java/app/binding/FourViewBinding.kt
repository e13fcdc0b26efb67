package app.binding

/** A feed row of three views under its root (the footer; the barcode row, its placeholder's binding first): ItemOptionBinding. */
typealias FourViewBinding = ItemOptionBinding
