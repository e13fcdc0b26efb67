/*
 * Keeps only the directory entries whose name appears in the id list.
 */
package app.clips.files

class FileIdFilter(private val idsList: List<String>) : EntrySelector {
    override fun invoke(input: Directory<*>): List<Entry> {
        return input.listEntries().filter { entry -> idsList.contains(entry.name) }
    }

}
