package app.clips.files

/**
 * A step run on a store's file or directory.
 */
interface Operation {
    fun invoke(input: Any?): Any?
}
