// Stands in for media3's listener event (an event dispatcher's step delivered to one listener) under a
// renamed package.
package mediautil

interface ListenerEvent {
    fun deliverResult(input: Any?)
}
