package app.queue

import app.util3.PendingQueue

/** Sends the waiting requests of [PendingQueue], oldest first; each leaves the queue as it is sent. */
class QueueUploader private constructor() {
    fun flush() {
        val items = PendingQueue.getItems()
        while (true) {
            val next = synchronized(items) { if (items.isEmpty()) null else items.removeAt(0) } ?: return
            next.run()
        }
    }

    companion object {
        private val instance = QueueUploader()

        @JvmStatic
        fun getInstance(): QueueUploader = instance
    }
}
