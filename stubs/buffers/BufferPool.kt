// AndroidX's simple object pool under a renamed name (built with its size).
package buffers

typealias BufferPool = androidx.core.util.Pools.SimplePool<Any>
