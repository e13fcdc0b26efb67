package app.fileutils

import java.io.File

object FileListing {
    /** Every file under [directory], its subdirectories' files included; empty if it can't be listed. */
    @JvmStatic
    fun listFiles(directory: File): ArrayList<File> {
        val files = ArrayList<File>()
        for (child in directory.listFiles() ?: return files) {
            if (child.isDirectory) files.addAll(listFiles(child)) else files.add(child)
        }
        return files
    }
}
