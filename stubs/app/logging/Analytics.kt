// Stands in for a logging library's facade under another name: the trees planted in it (its
// companion, where the library keeps them), which each logging call is handed on to (none is
// planted here).
package app.logging

class Analytics {
    /** A planted tree: each logging call reaches it with the caller's arguments; it keeps what it overrides. */
    open class Tree {
        open fun broadcastInfo(vararg args: Any) {}
        open fun broadcastReset() {}
        open fun broadcastTrace(vararg args: Any) {}
        open fun broadcastDebug(vararg args: Any) {}
        open fun broadcastWarn(vararg args: Any) {}
        open fun broadcastError(vararg args: Any) {}
    }

    companion object {
        @JvmField
        val listeners = java.util.concurrent.CopyOnWriteArrayList<Tree>()
    }
}
