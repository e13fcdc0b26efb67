package scheduledwork

/** An upload waiting in the upload scheduler's queue. */
typealias PendingTask = Runnable
