package files

import java.io.File

object FileNames {
    /** Where the extension of [path]'s file name starts (its last dot), or the path's length if it has none. */
    @JvmStatic
    fun indexOfExtension(path: String): Int {
        val dot = path.lastIndexOf('.')
        return if (dot > path.lastIndexOf(File.separatorChar)) dot else path.length
    }
}
