package app.crashfiles

/** The lock of the crash reports' file work: state files and attachments are removed under it, one job at a time. */
object DiskUtils
