package app.clips.files

/**
 * Picks the current entry of a store directory: mode 0 the launch of the hub's directory, 1 the
 * session of the monitoring directory. Null when there is none.
 */
class LogProcessor(val mode: Int) : Mapper<Directory<*>, Entry?> {
    override fun invoke(input: Directory<*>): Entry? = input.sessionEntry()
}
