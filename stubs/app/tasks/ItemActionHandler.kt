// Stands in for ML Kit's cleaner's own clean-up action (a library lambda) under the code's name: the
// registry registers itself with it, so its thread runs while the registry is reachable; kind 4 has
// nothing to free.
package app.tasks

class ItemActionHandler(private val kind: Int) : Runnable {
    override fun run() {
    }
}
