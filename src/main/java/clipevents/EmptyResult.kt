package clipevents

/** Sent on the clips feed's events before the play state changes. */
object EmptyResult
