package app.repository

/** The repro screenshots' repository, held by the job that deletes their directory. */
object ScreenshotRepository
