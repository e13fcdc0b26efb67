// Stands in for Compose foundation's key-to-index map of a lazy layout's nearest range under an
// obfuscated name: the keys of the items in the range (clamped to the content) and their indices.
package A4

import i0.w_2

class g_2(range: IntRange, content: w_2) {
    /** The index of each item in the range, by key. */
    val indices = HashMap<Any, Int>()

    init {
        val last = minOf(range.last, content.itemCount - 1)
        for (index in maxOf(range.first, 0)..last) indices[content.getKey(index)] = index
    }
}
