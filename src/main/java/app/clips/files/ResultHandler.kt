package app.clips.files

/** Maps a store directory to the entry an operation reads, as [LogProcessor] does. */
typealias ResultHandler = Mapper<Directory<*>, Entry?>
