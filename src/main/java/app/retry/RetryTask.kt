package app.retry

/** A request that is sent again; [pendingRequest] is the scheduled retry, cleared as it runs. */
interface RetryTask {
    var pendingRequest: Any?

    fun retry()
}
