// Guava's listenable future under a renamed name, for casts without a type argument.
package futures

typealias ListenableResult = com.google.common.util.concurrent.ListenableFuture<*>
