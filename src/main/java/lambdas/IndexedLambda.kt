package lambdas

import callbacks.EventHandler
import norlavo.NorlaVoController
import sync.SyncEvent

/**
 * Kind 23: the session replay controller's handler of the v3 session sync events it subscribes to
 * (SessionSyncRunnable): the replays of the sessions a sync is to send become ready for sync, those
 * of the sessions it sent are dropped.
 */
internal class IndexedLambda(private val controller: NorlaVoController, val kind: Int) : EventHandler {
    override fun invoke(event: Any?) {
        controller.updateSyncStatus(event as SyncEvent)
    }
}
