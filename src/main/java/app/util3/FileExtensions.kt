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

fun <T : File> T.takeIfExists(): T? = takeIf { it.exists() }

/**
 * Deletes the file, or the directory with everything in it.
 */
fun File.deleteSafely(): Boolean = if (isDirectory) deleteRecursively() else delete()
