package app.clips.files

/** Picks the directory under a parent entry that an operation runs on; null when there is none. */
fun interface DirectorySelector {
    fun invoke(parent: Entry): Entry?
}
