package payload

/** One feature's data for a session, sent under [key]. */
data class SessionPayload(val key: String, val data: Any?)
