package app.crashcallbacks

/** The crash callbacks' holder (BackgroundTask kind 23 reaches it once metadata callbacks are on). */
object Constants
