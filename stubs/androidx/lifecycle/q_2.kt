// Stands in for an obfuscated name under which the code names androidx.lifecycle's Lifecycle (as
// Glide's request-manager retriever takes it), as a type alias.
package androidx.lifecycle

typealias q_2 = Lifecycle
