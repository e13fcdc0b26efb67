package spans

import java.io.File

/** Reads the monitoring data that a session's span keeps in its file. */
fun interface SpansHandler {
    fun read(file: File): Any?
}
