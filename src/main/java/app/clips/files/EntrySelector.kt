package app.clips.files

/** Picks entries of a store directory for an operation to run on. */
fun interface EntrySelector {
    fun invoke(input: Directory<*>): List<Entry>
}
