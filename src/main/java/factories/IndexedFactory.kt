package factories

/** What the service factory builds for an index it has no service for; [index] names it. */
class IndexedFactory(val index: Int)
