package networktracking

/** Tracks the app's network requests for the APM. */
interface NetworkTracker
