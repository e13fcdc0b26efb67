// AndroidX's object pool under a renamed name, for casts without a type argument.
package pooling

typealias ObjectPool = androidx.core.util.Pools.Pool<Any>
