package app.util3

import java.io.File

fun <T : File> T.takeIfNotExists(): T? = takeIf { !it.exists() }

fun File.makeDirectory(): Boolean = mkdirs()

/**
 * Creates the file and any missing parent directories.
 */
fun File.createNewFileSafely(): Boolean {
    parentFile?.mkdirs()
    return createNewFile()
}
