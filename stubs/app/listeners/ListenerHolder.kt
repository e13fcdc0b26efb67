// Stands in for the bug-reporting library's holder of the screen-recording registry's listener, under a renamed
// package; the registry drops the listener by clearing it.
package app.listeners

class ListenerHolder {
    @JvmField
    var listener: Any? = null
}
