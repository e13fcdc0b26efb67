// Stands in for Glide's cache key (com.bumptech.glide.load.Key) under the name the decompiled disk cache gives
// it, as a type alias.
package state

typealias ActivityLifecycleState = com.bumptech.glide.load.Key
