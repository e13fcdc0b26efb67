package app.clips.files

import java.io.File

/**
 * A store directory whose entries belong to sessions or launches: the current one and the others.
 */
abstract class Directory<T : Entry>(parent: File?, name: String) : Entry(parent, name) {
    /** The entries other than the current one. */
    abstract fun listEntries(): List<T>

    /** The current entry, or null when there is none. */
    abstract fun sessionEntry(): T?
}
