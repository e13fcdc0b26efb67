// Stands in for a logging library's facade under another name: the trees planted in it (its
// companion, where the library keeps them), which each logging call is handed on to (none is
// planted here).
package app.logging

class Analytics {
    companion object {
        @JvmField
        val listeners = java.util.concurrent.CopyOnWriteArrayList<Any>()
    }
}
