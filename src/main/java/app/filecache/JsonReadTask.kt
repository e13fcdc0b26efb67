/*
 * Acts on the cache file for one name, chosen by op. Op 0 deletes that file. Any other op reads
 * JSON lines from it. Both branches resolve the directory lazily and make sure it exists first. If
 * the directory cannot be obtained, op 0 returns Unit and the read branch returns null.
 */
package app.filecache

import app.carwash.FileOperation
import app.carwash.FileOperation3
import app.multiplex.MultiTypeHolder
import app.util3.FileUtils

internal class JsonReadTask(
    private val store: CacheStore,
    private val name: String,
    private val op: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (op) {
            0 -> {
                if (store.directory == null) {
                    store.directory = store.provider.provide()
                }
                val dir = store.directory ?: return Unit
                val createdDir = FileUtils.ensureDirectory(dir) ?: return Unit
                // FileLocator turns the name into "<name>.txt" in the directory, so only that file
                // is targeted.
                FileOperation(FileLocator(store, name), 3)
                    .deleteFile(createdDir)
                Unit
            }
            else -> {
                if (store.directory == null) {
                    store.directory = store.provider.provide()
                }
                val dir = store.directory ?: return null
                val createdDir = FileUtils.ensureDirectory(dir) ?: return null
                // Returns whatever readJsonLines yields, which may be null.
                FileOperation3(
                    2,
                    FileLocator(store, name),
                    MultiTypeHolder(4, false)
                ).readJsonLines(createdDir)
            }
        }
    }

}
