package app.background

import java.io.File
import java.util.concurrent.Callable

/** Kind 1: the report folders of the repro screenshots directory, as a list of files. */
class OldDirsTask(private val directory: SavingDirectory, private val kind: Int) : Callable<List<File>> {
    override fun call(): List<File> = directory.listDirectories(false)
}
