package app.binding

/** The store map sheet's list block: a list container bound as ItemViewBinding type 1. */
typealias StoreListContentBinding = ItemViewBinding
