/*
 * An item exposing an integer index and a float weight.
 */
package app.sizing

interface SizedItem {
    val index: Int
    val weight: Float
}
