/*
 * A key that compares itself with another key by rank, returning an int.
 */
package app.layout

interface LayoutKey {
    fun compareRank(other: LayoutKey): Int
}
