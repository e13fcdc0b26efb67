package app.util3

import app.clips.files.Entry
import java.io.File

/**
 * File helpers. The ifExists/ifNotExists/existingOrNull forms hand the file back when the test
 * holds and null otherwise, so callers can chain with ?.let.
 */
object FileUtils {
    /** The internal directory as the entry that the data hub's directory is made under. */
    fun resolveHubDirectory(root: File): Entry = Entry(root.parentFile, root.name)

    fun existingOrNull(file: File?): File? = file?.takeIf { it.exists() }

    fun ifExists(file: File): File? = existingOrNull(file)

    fun ifNotExists(file: File): File? = file.takeIf { !it.exists() }

    fun createNewFile(file: File): Boolean = file.createNewFile()

    fun createDirectory(dir: File): Boolean = dir.mkdirs()

    fun createDirectories(dir: File): Boolean = dir.mkdirs()

    fun makeDirs(dir: File): Boolean = dir.mkdirs()

    /** Creates the directory when absent; null when it still is not a directory afterwards. */
    fun <T : File> ensureDirectory(dir: T): T? {
        if (!dir.exists()) dir.mkdirs()
        return dir.takeIf { it.isDirectory }
    }

    fun delete(file: File): Boolean = file.delete()

    fun deleteFile(file: File): Boolean = file.delete()

    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /** Deletes everything inside the directory and keeps the directory itself. */
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    fun cleanDirectory(dir: File) = clearDirectory(dir)

    /** Renames the file in place, keeping its directory. */
    fun rename(file: File, newName: String): Boolean = file.renameTo(File(file.parentFile, newName))
}
