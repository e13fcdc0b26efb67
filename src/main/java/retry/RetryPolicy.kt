package retry

/** How a SyncConfig's failed sync is retried; a SyncConfig takes one but keeps none. */
interface RetryPolicy
