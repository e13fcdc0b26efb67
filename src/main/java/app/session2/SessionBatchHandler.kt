package app.session2

/** Applies a sync's transformer to the stored sessions, choosing which of them the next sync sends. */
interface SessionBatchHandler {
    fun handle(transformer: ListTransformer)
}
