// Stands in for okio's Options companion under a renamed name, as the decompiled code reads it
// before building a set of options.
package app.bytes

object ByteOptions {
    val mode: okio.Options.Companion = okio.Options
}
