/*
 * Ordered among its own kind, and also compared by a separate score.
 */
package app.layout

interface LayoutComparable : Comparable<LayoutComparable> {
    fun compareScore(other: LayoutComparable): Int
}
