/*
 * Something grouped under a single integer rank, which can only be read.
 */
package app.layout

interface LayoutGroup {
    val rank: Int
}
