/*
 * Exposes a single read-only score as a Double for implementing items.
 */
package app.ranking

interface ScoredItem {
    val score: Double
}
