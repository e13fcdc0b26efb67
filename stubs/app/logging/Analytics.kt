// Stands in for a logging library's facade under another name: the trees planted in it, which each
// logging call is handed on to (none is planted here).
package app.logging

object Analytics {
    @JvmField
    val listeners = java.util.concurrent.CopyOnWriteArrayList<Any>()
}
