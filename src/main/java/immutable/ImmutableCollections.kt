package immutable

object ImmutableCollections {
    /** The capacity an empty fixed collection is sized for. */
    const val SIZE_HINT = 0
}
