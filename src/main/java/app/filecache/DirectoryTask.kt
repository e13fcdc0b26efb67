/*
 * Runs one of four directory-wide jobs on the store's cache directory, chosen by op. Op 0 clears
 * the directory. Op 1 lists file names without extensions. Op 2 reads the most recently modified
 * file. Any other op runs a directory cleaner. Each branch first resolves the directory lazily and
 * makes sure it exists. If that fails, it returns the branch's empty result: Unit, an empty list
 * or null.
 */
package app.filecache

import app.carwash.FileOperation3
import app.clips.files.DirectoryOperation as DirectoryCleaner
import app.multiplex.MultiTypeHolder
import app.util3.FileUtils

internal class DirectoryTask(private val store: CacheStore, private val op: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (op) {
            0 -> {
                if (store.directory == null) {
                    store.directory = store.provider.provide()
                }
                val dir = store.directory ?: return Unit
                val createdDir = FileUtils.ensureDirectory(dir) ?: return Unit
                FileUtils.clearDirectory(createdDir)
                Unit
            }
            1 -> {
                if (store.directory == null) {
                    store.directory = store.provider.provide()
                }
                // A missing directory or a failed listing yields an empty list instead of null.
                val dir = store.directory ?: return emptyList<String>()
                val createdDir = FileUtils.ensureDirectory(dir) ?: return emptyList<String>()
                val files = createdDir.listFiles() ?: return emptyList<String>()
                // Extensions are stripped, so "42.txt" is listed as "42", matching the name the
                // writer was given.
                files.map { it.nameWithoutExtension }
            }
            2 -> {
                if (store.directory == null) {
                    store.directory = store.provider.provide()
                }
                val dir = store.directory ?: return null
                val createdDir = FileUtils.ensureDirectory(dir) ?: return null
                val files = createdDir.listFiles()
                // The emptiness check is needed because maxBy throws on an empty array.
                val file = if (files.isNullOrEmpty()) null else files.maxBy { it.lastModified() }
                if (file != null) {
                    // The JSON is read through a mapper that always returns the chosen newest
                    // file, so no name lookup is needed.
                    FileOperation3(
                        2,
                        ConstantFileFunction(file),
                        MultiTypeHolder(4, false)
                    ).readJsonLines(createdDir)?.let { json ->
                        file.nameWithoutExtension to json
                    }
                } else {
                    null
                }
            }
            else -> {
                if (store.directory == null) {
                    store.directory = store.provider.provide()
                }
                val dir = store.directory ?: return Unit
                val createdDir = FileUtils.ensureDirectory(dir) ?: return Unit
                DirectoryCleaner(0).execute(createdDir)
                Unit
            }
        }
    }

}
