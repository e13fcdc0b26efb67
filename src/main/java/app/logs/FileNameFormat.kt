package app.logs

/** Log files are named after the epoch milliseconds they were started at, then a suffix. */
object FileNameFormat {
    /** The length of the time part, which alone orders the files. */
    const val prefixLength = 13
}
