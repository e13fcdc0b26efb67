/*
 * An item exposing an integer position, read through its position property.
 */
package app.sorting

interface SortableItem {
    val position: Int
}
