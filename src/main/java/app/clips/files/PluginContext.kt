package app.clips.files

/**
 * Picks, in a log store's directory, the entry of one report: the one named [dirName] (the report's folder name),
 * or null when the store has none.
 */
class PluginContext(private val dirName: String) : Mapper<Directory<*>, Entry?> {
    override fun invoke(input: Directory<*>): Entry? {
        val current = input.sessionEntry()
        if (current != null && current.name == dirName) return current
        return input.listEntries().firstOrNull { it.name == dirName }
    }
}
