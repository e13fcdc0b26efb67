package app.tracking

/** Tracking whose scheduled step ([pending]) is cleared once it has run. */
interface TrackingState {
    var pending: Any?
}
