package app.storage

import android.graphics.Bitmap
import java.io.File

/**
 * Writes screenshots to files as PNG.
 */
class FileStorage {
    /**
     * @return the size of the written file in bytes
     */
    fun write(bitmap: Bitmap, file: File): Long {
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.length()
    }
}
