package app.filecache

import app.clips.files.Entry
import app.clips.files.Mapper
import java.io.File

/**
 * Maps any entry to the single file given at construction, so a fixed file can be used wherever an
 * entry-to-file mapper is expected.
 */
internal class ConstantFileFunction(private val file: File) : Mapper<Entry, File> {
    override fun invoke(entry: Entry): File {
        return file
    }

}
