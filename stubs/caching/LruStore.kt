// Glide's LRU cache under a renamed name, for casts without type arguments.
package caching

typealias LruStore = com.bumptech.glide.util.LruCache<Any?, Any?>
