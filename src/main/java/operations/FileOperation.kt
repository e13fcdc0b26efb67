package operations

/**
 * Work on a directory of the local store: the store's root File or one session's directory.
 */
fun interface FileOperation {
    fun invoke(directory: Any): Any?
}
