// Guava's immutable list builder (its sized constructor is package-private in the library).
package immutable

import com.google.common.collect.ImmutableList

class SeqBuilder(expectedSize: Int) {
    private val builder: ImmutableList.Builder<Any> = ImmutableList.builderWithExpectedSize(expectedSize)

    fun addAll(elements: Iterable<Any>): SeqBuilder {
        builder.addAll(elements)
        return this
    }

    fun build(): ImmutableList<Any> = builder.build()
}
