@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for androidx.collection's hash-table helpers (ScatterMap.kt: the empty metadata group and
// a capacity with and without its load factor), internal to the library, under a renamed name.
package collection

import androidx.collection.EmptyGroup
import androidx.collection.loadedCapacity as tableLoadedCapacity
import androidx.collection.unloadedCapacity as tableUnloadedCapacity

object HashTables {
    @JvmField
    val EMPTY_GROUP: LongArray = EmptyGroup

    @JvmStatic
    fun loadedCapacity(capacity: Int): Int = tableLoadedCapacity(capacity)

    @JvmStatic
    fun unloadedCapacity(capacity: Int): Int = tableUnloadedCapacity(capacity)
}
