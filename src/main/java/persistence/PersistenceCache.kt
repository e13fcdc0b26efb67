package persistence

/** The APM's persisted cache. */
class PersistenceCache
