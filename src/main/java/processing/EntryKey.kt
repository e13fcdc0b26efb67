package processing

/** The key an [entries.EntryProcessor] handles an entry under. */
interface EntryKey
