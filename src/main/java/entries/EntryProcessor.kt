package entries

import processing.EntryKey

/** Handles one entry of a map under its key (DispatchRunnable kind 3). */
interface EntryProcessor {
    fun handleEntry(key: EntryKey, entry: Map.Entry<*, *>)
}
