// Guava's immutable list under a renamed name: copies of an array or a collection.
package immutable

import com.google.common.collect.ImmutableList

object ImmutableSeq {
    @JvmStatic
    fun <E> copyOfArray(elements: Array<out E>): ImmutableList<E> = ImmutableList.copyOf(elements)

    @JvmStatic
    fun <E> copyOf(elements: Collection<E>): ImmutableList<E> = ImmutableList.copyOf(elements)
}
