package app.clips.files

/**
 * A step run on a store's file or directory.
 */
fun interface Operation {
    fun invoke(input: Any?): Any?
}
