package logging

/** The logger handed to a store, of the given kind. */
class Logger2(val kind: Int)
