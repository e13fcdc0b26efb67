/*
 * Selects a directory's entries by mode: mode 0 returns the listed entries plus the session entry
 * when one exists, and any other mode returns the listing unchanged.
 */
package app.clips.files

class ClipListMapper(private val mode: Int) : EntrySelector {
    override fun invoke(input: Directory<*>): List<Entry> {
        when (mode) {
            0 -> {
                val list = input.listEntries().toMutableList<Entry>()
                input.sessionEntry()?.let { entry -> list.add(entry) }
                return list
            }

            else -> {
                return input.listEntries()
            }
        }
    }

}
