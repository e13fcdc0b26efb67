@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for the array fills a hash table's clear makes (Kotlin's fill, with androidx.collection's
// all-empty metadata group), under a renamed name.
package support

import androidx.collection.AllEmpty

object ArrayFill {
    @JvmStatic
    fun fillEmpty(metadata: LongArray) = metadata.fill(AllEmpty)

    @JvmStatic
    fun fillNull(from: Int, to: Int, values: Array<Any?>) = values.fill(null, from, to)
}
