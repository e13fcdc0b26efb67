package app.binding

/** A feed row holding a nested list (the collection and option box rows): ProductListItemBinding. */
typealias ListContainerBinding = ProductListItemBinding
