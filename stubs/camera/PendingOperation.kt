// Stands in for a CameraX-internal operation that is marked finished (finish()) before a step restarts
// its camera task (CallbackAdapter kind 5), under a renamed package.
package camera

interface PendingOperation {
    fun finish()
}
