package app.clips.files

import norlavo.SessionDirectory
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * A step on a session replay directory before its sync. Kind 4 packs the session's screenshots
 * into screenshots-cp.zip, the file the replay upload sends; a session without screenshots gets
 * no archive.
 */
internal class SessionOperation(val kind: Int) : Operation {
    override fun invoke(input: Any?): Any? {
        val session = input as SessionDirectory
        val screenshots = File(session.directory, "screenshots").listFiles()?.filter { it.isFile }
        if (screenshots.isNullOrEmpty()) return null
        ZipOutputStream(session.screenshotsZipFile.outputStream()).use { zip ->
            screenshots.forEach { file ->
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return session.screenshotsZipFile
    }
}
