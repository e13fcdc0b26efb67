package sync

import app.tasks2.ControllerBase

/** The v3 session sync events (SyncAllEvent, SyncUuidsEvent); its subscribers hear each one posted. */
object V3SessionSyncEventBus : ControllerBase(8)
