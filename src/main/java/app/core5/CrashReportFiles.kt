/*
 * Builds paths for crash reports in a crash-reports folder under the internal storage directory,
 * makes sure that folder and its .nomedia marker exist, and moves a visual user steps screenshot
 * into a crash directory.
 */
package app.core5

import android.content.Context
import app.storage.StorageUtils
import com.instabug.library.util.FileUtils
import com.instabug.library.visualusersteps.VisualUserStepsHelper
import java.io.File

fun createCrashReportFile(ctx: Context, prefix: String, incidentId: String): File {
    val dir = File(StorageUtils.getInternalDir(ctx), "crash-reports")

    if (dir.exists().not()) {
        dir.mkdirs()
    }

    // A failure while creating the .nomedia marker is swallowed, so a path is still returned.
    runCatching {
        val nomedia = File(dir, ".nomedia")
        if (nomedia.exists().not()) {
            nomedia.createNewFile()
        }
    }

    // Only the path is built and the file itself is not created. Prefix log and id 42 give log_42.
    val fileName = prefix + "_" + incidentId
    return File(dir, fileName)
}

fun createTimestampedTxtFile(parentDir: File, prefix: String): File {
    val timestamp = System.currentTimeMillis()
    return File(parentDir, "${prefix}_$timestamp.txt")
}

fun buildScreenshotAttachment(
    ctx: Context,
    incidentId: String,
    newCrashDirectory: File,
    screenshotsDir: File
): Pair<String?, Boolean?> {
    val fetchScreenshotFile = VisualUserStepsHelper.getVisualUserStepsFile(
        ctx,
        incidentId,
        screenshotsDir
    )
    val name = FileUtils.copyAndDeleteOriginalFile(
        ctx,
        fetchScreenshotFile.uri?.path,
        newCrashDirectory.absolutePath + "/"
    )
    val isError = fetchScreenshotFile.isUriEncrypted
    return Pair(name, isError)
}
