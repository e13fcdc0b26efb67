package threading

/** Which thread a SyncConfig's work runs on; a SyncConfig takes one but keeps none. */
interface ThreadPolicy
