// Stands in for Guava's regular immutable list (RegularImmutableList, package-private) under a
// renamed name, as an immutable list builder builds it: the builder's array up to its count, and
// the empty list.
package app.util3

class FragmentViewTracker(private val size: Int, private val array: Array<Any?>) {
    companion object {
        @JvmField
        val EMPTY = FragmentViewTracker(0, arrayOfNulls(0))
    }
}
