package app.sessions

/** A session event, with the time it happened (BackgroundTask kind 16 hands it to the session manager). */
interface LoyaltyFragment {
    val timestamp: Long
}
