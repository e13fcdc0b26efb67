package app.sessiondata

/** The running session: its id and its times. */
class SessionEntry(@JvmField val id: String, @JvmField val time: SessionTime)
