package screens

/** Watches the screens that the user goes through. */
class ScreenMonitor
