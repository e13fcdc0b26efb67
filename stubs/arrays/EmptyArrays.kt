@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for androidx.collection's shared empty object array (internal to the library), under a
// renamed name, as a long-keyed map's empty values.
package arrays

import androidx.collection.internal.EMPTY_OBJECTS

object EmptyArrays {
    @JvmField
    val OBJECTS: Array<Any?> = EMPTY_OBJECTS
}
