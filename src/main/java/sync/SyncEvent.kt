package sync

/** What the v3 sessions' sync did with the sessions of [uuids]. */
sealed class SyncEvent(val uuids: List<String>)

/** The sessions are to be sent: their replay data becomes ready for sync. */
class SyncAllEvent(uuids: List<String>) : SyncEvent(uuids)

/** The sessions were sent: their replay data is dropped. */
class SyncUuidsEvent(uuids: List<String>) : SyncEvent(uuids)
