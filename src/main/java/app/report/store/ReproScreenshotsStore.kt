package app.report.store

import app.report.model.ScreenshotItem

/** Keeps the repro steps' screenshots of the report being written. */
interface ReproScreenshotsStore {
    fun save(item: ScreenshotItem)
}
