/*
 * Keeps values by long key in one flat table; store claims the first non-full slot from the key's
 * hash, growing first once growthLimit reaches zero.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for androidx.collection's mutable long-keyed map as Compose UI's hit path tracker reaches
// its storage (metadata groups, keys, values, capacity, size, growth limit; its storage setup is private
// to the library), under a renamed name. A key's slot is probed slot by slot from its hash, with the
// library's metadata layout and helpers.
package collection

import androidx.collection.AllEmpty
import androidx.collection.ClonedMetadataCount
import androidx.collection.EmptyGroup
import androidx.collection.Sentinel
import androidx.collection.h1
import androidx.collection.h2
import androidx.collection.hash
import androidx.collection.internal.EMPTY_LONGS
import androidx.collection.internal.EMPTY_OBJECTS
import androidx.collection.isEmpty
import androidx.collection.isFull
import androidx.collection.loadedCapacity
import androidx.collection.nextCapacity
import androidx.collection.normalizeCapacity
import androidx.collection.writeMetadata
import androidx.collection.writeRawMetadata

class LongKeyedMap {
    @JvmField var metadata: LongArray = EmptyGroup
    @JvmField var keys: LongArray = EMPTY_LONGS
    @JvmField var values: Array<Any?> = EMPTY_OBJECTS
    @JvmField var capacity = 0
    @JvmField var entryCount = 0
    @JvmField var growthLimit = 0

    fun initializeStorage(initialCapacity: Int) {
        val newCapacity = if (initialCapacity > 0) maxOf(7, normalizeCapacity(initialCapacity)) else 0
        capacity = newCapacity
        metadata = if (newCapacity == 0) EmptyGroup else {
            LongArray(((newCapacity + 1 + ClonedMetadataCount) + 7 and 7.inv()) shr 3).also {
                it.fill(AllEmpty)
                writeRawMetadata(it, newCapacity, Sentinel)
            }
        }
        keys = LongArray(newCapacity)
        values = arrayOfNulls(newCapacity)
        growthLimit = loadedCapacity(newCapacity) - entryCount
    }

    fun lookup(key: Long): Any? {
        val index = find(key)
        return if (index >= 0) values[index] else null
    }

    fun store(key: Long, value: Any?) {
        var index = find(key)
        if (index < 0) {
            if (growthLimit == 0) grow()
            val hash = hash(key)
            index = h1(hash) % capacity
            while (isFull(metadata, index)) index = (index + 1) % capacity
            if (isEmpty(metadata, index)) growthLimit--
            entryCount++
            writeMetadata(metadata, capacity, index, h2(hash).toLong())
            keys[index] = key
        }
        values[index] = value
    }

    private fun find(key: Long): Int {
        if (capacity == 0) return -1
        var index = h1(hash(key)) % capacity
        while (!isEmpty(metadata, index)) {
            if (isFull(metadata, index) && keys[index] == key) return index
            index = (index + 1) % capacity
        }
        return -1
    }

    /**
     * Always moves to the next capacity, unlike the library, which may only drop deleted slots;
     * entryCount is zeroed since store recounts each reinserted entry.
     */
    private fun grow() {
        val oldMetadata = metadata
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = capacity
        entryCount = 0
        initializeStorage(nextCapacity(oldCapacity))
        for (i in 0 until oldCapacity) {
            if (isFull(oldMetadata, i)) store(oldKeys[i], oldValues[i])
        }
    }
}
