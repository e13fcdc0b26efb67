package app.carwash

import java.io.File

/**
 * Orders files by when they were last written: kinds 0 and 2 put the oldest first, any other kind
 * the newest.
 */
class FileOrderComparator(private val kind: Int) : Comparator<File> {
    override fun compare(a: File, b: File): Int = when (kind) {
        0, 2 -> a.lastModified().compareTo(b.lastModified())
        else -> b.lastModified().compareTo(a.lastModified())
    }
}
