@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for androidx.collection's shared empty long array (internal to the library), under a
// renamed name, as a long-keyed map's empty keys.
package collection

import androidx.collection.internal.EMPTY_LONGS

object LongArrays {
    @JvmField
    val EMPTY: LongArray = EMPTY_LONGS
}
