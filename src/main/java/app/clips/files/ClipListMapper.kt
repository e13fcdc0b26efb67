package app.clips.files

import app.util3.CollectionUtils

/**
 * Mode 0 copies the entries and appends extraEntry() when it is non-null. Any other mode returns
 * entries() itself, uncopied.
 */
class ClipListMapper(private val mode: Int) : EntrySelector {
    override fun invoke(input: Directory): List<Entry<*>> {
        when (mode) {
            0 -> {
                val list = CollectionUtils.toMutableList<Entry<*>>(input.entries())
                input.extraEntry()?.let { entry -> list.add(entry) }
                return list
            }

            else -> {
                return input.entries()
            }
        }
    }

}
