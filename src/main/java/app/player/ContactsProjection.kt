package app.player

/** Data that a [Config] poller marks to be loaded again. */
interface ContactsProjection {
    var needsRefresh: Boolean
}
