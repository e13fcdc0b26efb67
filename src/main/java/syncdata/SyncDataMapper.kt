package syncdata

/** Maps the SDK's sync data to and from what the sync stores. */
class SyncDataMapper
