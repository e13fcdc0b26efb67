// Stands in for okio's ByteString under a renamed package: its constructor over a byte array and
// its cached UTF-8 text are internal to okio.
package app.bytes

class ByteString(@JvmField val data: ByteArray) {
    @JvmField
    var utf8: String? = null
}
