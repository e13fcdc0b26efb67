/*
 * Disposing a handle clears its element's slot in the SharedBuffer while holding the buffer's
 * lock, and then lets the buffer trim its tail.
 */
package app.coroutines

import app.jobs.Disposable
import app.jobs.Waiter

class BufferHandle(
    val buffer: SharedBuffer,
    val index: Long,
    val element: Any?,
    val job: Waiter
) : Disposable {

    override fun dispose() {
        synchronized(buffer) {
            if (index < buffer.head()) return

            val slots = buffer.slots!!
            // The index is masked by slots.size - 1 to wrap around the ring, so index 9 with 8
            // slots reads slot 1.
            val slot = slots[index.toInt() and (slots.size - 1)]
            if (slot !== this) return
            ConfigRepository.setSlot(slots, index, ConfigRepository.EMPTY)
            buffer.cleanupTail()
        }
    }
}
