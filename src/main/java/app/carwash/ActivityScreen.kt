package app.carwash

import app.clips.files.Operation
import java.io.File

/** The data hub's batch steps on a store's batched directory. */
internal object ActivityScreen {
    /** Drops the oldest batch file of the directory, the first one written. */
    val trimOperation = Operation { directory ->
        (directory as File).listFiles()?.filter { it.isFile }?.minByOrNull { it.lastModified() }?.delete()
    }
}
