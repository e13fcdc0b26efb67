package immutable

/** A fixed set of bound flag values. */
class ImmutableFlagSet(private val elements: Set<Boolean>) {
    val elementCount: Int get() = elements.size

    fun isEmpty(): Boolean = elements.isEmpty()

    fun elementIterator(): Iterator<Boolean> = elements.iterator()

    companion object {
        @JvmField
        val EMPTY = ImmutableFlagSet(emptySet())
    }
}
