package app.ordering.ui

// Looks up the item at the index; the content type is always null.
class SectionItemAccessor(
    val kind: Int,
    val items: List<*>,
) : (Int) -> Any? {
    /**
     * Both kinds behave the same. Indexing still throws for an out-of-range index, even though the
     * item is discarded.
     */
    override fun invoke(p1: Int): Any? {
        when (kind) {
            0 -> {
                items[p1]
                return null
            }
            else -> {
                items[p1]
                return null
            }
        }
    }
}
