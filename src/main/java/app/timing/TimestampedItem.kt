/*
 * Exposes one Long timestamp; its unit and origin belong to implementers.
 */
package app.timing

interface TimestampedItem {
    val timestamp: Long
}
