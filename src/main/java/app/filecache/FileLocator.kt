/*
 * Resolves an entry to the cache file for one fixed name, "<name>.txt" inside the store's
 * directory. The entry itself is ignored.
 */
package app.filecache

import app.clips.files.Entry
import app.clips.files.Mapper
import app.util3.FileUtils
import java.io.File

internal class FileLocator(private val store: CacheStore, private val fileName: String) :
    Mapper<Entry, File?> {

    override fun invoke(from: Entry): File? {
        // The directory is fetched from the provider only once and then cached on the store.
        if (store.directory == null) {
            store.directory = store.provider.provide()
        }
        val dir = store.directory ?: return null
        val createdDir = FileUtils.ensureDirectory(dir)
        // Returns null when the directory is unavailable or cannot be ensured.
        return if (createdDir != null) File(createdDir, "$fileName.txt") else null
    }
}
