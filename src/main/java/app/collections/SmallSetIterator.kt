package app.collections

import androidx.collection.ArraySet

/** Walks an [ArraySet] by index, so the set's values are read in their stored order. */
class SmallSetIterator(private val set: ArraySet<*>) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < set.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return set.valueAt(index++)
    }
}
