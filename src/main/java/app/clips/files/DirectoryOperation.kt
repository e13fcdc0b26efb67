package app.clips.files

import app.util3.FileUtils
import java.io.File

/**
 * Mode 1 deletes the directory with its contents; any other mode creates it when absent.
 */
internal class DirectoryOperation(private val mode: Int) : Operation {
    override fun invoke(input: Any?): Any? {
        execute(input as File)
        return Unit
    }

    fun execute(directory: File) {
        when (mode) {
            1 -> FileUtils.ifExists(directory)?.let { FileUtils.deleteRecursively(it) }
            else -> FileUtils.ifNotExists(directory)?.let { FileUtils.makeDirs(it) }
        }
    }
}
