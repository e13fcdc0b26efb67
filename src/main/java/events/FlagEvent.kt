package events

/** The app's foreground flag changed; false ends the running session. */
class FlagEvent(@JvmField val foreground: Boolean)
