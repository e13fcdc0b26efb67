package app.session2

/** The session service's operations queue, created once by the session service locator. */
class OperationQueue
