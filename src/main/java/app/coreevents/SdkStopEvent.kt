package app.coreevents

/** The SDK was stopped: the running session ends. */
class SdkStopEvent
