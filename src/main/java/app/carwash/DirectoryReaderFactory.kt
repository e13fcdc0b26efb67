/*
 * Opens a file as a UTF-8 text reader with an 8192-character buffer, usable as a
 * File-to-BufferedReader function.
 */
package app.carwash

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

object DirectoryReaderFactory : (File) -> BufferedReader {
    override fun invoke(file: File): BufferedReader {
        val reader = InputStreamReader(FileInputStream(file), Charsets.UTF_8)
        return BufferedReader(reader, 8192)
    }
}
