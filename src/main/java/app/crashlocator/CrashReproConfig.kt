package app.crashlocator

/**
 * What crash reports capture, from the crash mode level; both start on, as before any modes.
 */
class CrashReproConfig {
    @Volatile
    var isReproStepsEnabled = true

    @Volatile
    var isReproScreenshotsEnabled = true
}
