package app.clips.files

import java.io.File

/**
 * A file or directory of the SDK's local store, named under its parent.
 */
open class Entry(parent: File?, name: String) : File(parent, name)
