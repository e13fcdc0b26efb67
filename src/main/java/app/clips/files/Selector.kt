package app.clips.files

import app.carwash.LaunchDirectory

/** Picks the entry a log store keeps its files in, under a launch's directory. */
interface Selector {
    fun invoke(launchDirectory: LaunchDirectory): Entry
}
