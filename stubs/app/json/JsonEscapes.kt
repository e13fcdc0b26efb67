// Stands in for a JSON writer library's table of escapes for the ASCII characters (null where the
// character is written as itself) under a renamed name.
package app.json

object JsonEscapes {
    @JvmField
    val table: Array<String?> = arrayOfNulls<String>(128).also {
        for (c in 0 until 0x20) it[c] = String.format("\\u%04x", c)
        it['"'.code] = "\\\""
        it['\\'.code] = "\\\\"
        it['\t'.code] = "\\t"
        it['\b'.code] = "\\b"
        it['\n'.code] = "\\n"
        it['\r'.code] = "\\r"
        it[0x0c] = "\\f"
    }
}
