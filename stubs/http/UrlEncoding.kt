// Stands in for OkHttp's URL canonicalization (internal to the library) under a renamed package, as a
// form body's builder encodes its names and values: characters of the encode set, controls, '%' (unless
// the text is already encoded) and non-ASCII are percent-encoded as UTF-8. pos and limit of 0 take the
// whole text; mask is the decompiled call's defaults mask.
package http

object UrlEncoding {
    @JvmStatic
    fun canonicalize(pos: Int, limit: Int, mask: Int, input: String, encodeSet: String, alreadyEncoded: Boolean): String {
        val end = if (limit == 0) input.length else limit
        val out = StringBuilder()
        var i = pos
        while (i < end) {
            val codePoint = input.codePointAt(i)
            val keep = codePoint in 0x20 until 0x7f && encodeSet.indexOf(codePoint.toChar()) == -1 &&
                (codePoint != '%'.code || alreadyEncoded)
            if (keep) {
                out.append(codePoint.toChar())
            } else {
                for (byte in String(Character.toChars(codePoint)).toByteArray(Charsets.UTF_8)) {
                    out.append('%').append("0123456789ABCDEF"[(byte.toInt() shr 4) and 0xf])
                        .append("0123456789ABCDEF"[byte.toInt() and 0xf])
                }
            }
            i += Character.charCount(codePoint)
        }
        return out.toString()
    }
}
