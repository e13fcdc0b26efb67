package app.filestore

/** A file at [path] and the [writer] that writes to it. */
interface FileStore {
    val path: String?
    val writer: Any?
}
