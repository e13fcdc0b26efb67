// Stands in for Guava's immutable collection builder's default initial capacity
// (ImmutableCollection.Builder.DEFAULT_INITIAL_CAPACITY, package-private) under a renamed name.
package app.util3

object ContactsProjection {
    const val DEFAULT = 4
}
