// Stands in for a frame-metrics library's upload of a session's pending frames (obfuscated): the shared context sends
// the batch.
package delivery

import registry.Registry

class UploadTask(private val batch: Any, private val context: Registry.SharedContext) : Runnable {
    override fun run() {
        context.upload(batch)
    }
}
