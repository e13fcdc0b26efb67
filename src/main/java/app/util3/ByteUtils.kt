/*
 * Holds independent byte and number helpers: a range comparison between two arrays, an offset and
 * count bounds check that throws, a conditional replacement of a source when gzip is requested,
 * and hex formatting of an Int without leading zeros.
 */
package app.util3

object ByteUtils {
    @JvmStatic
    fun rangeEquals(
        a: ByteArray,
        segmentPos: Int,
        b: ByteArray,
        bytesOffset: Int,
        bytesLimit: Int
    ): Boolean = (segmentPos until (segmentPos + bytesLimit)).all {
        // Index it in a maps to it - segmentPos + bytesOffset in b. So segmentPos 2, bytesOffset 0
        // and bytesLimit 3 compare a[2..4] with b[0..2], and a limit of 0 or less gives an empty
        // range that returns true.
        a[it] == b[it - (segmentPos - bytesOffset)]
    }

    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // OR-ing the two values gives a negative result if either one is negative. Writing size -
        // offset < byteCount avoids the overflow that offset + byteCount could hit.
        if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount)
            throw ArrayIndexOutOfBoundsException(
                "size=" + size +
                " offset=" + offset +
                " byteCount=" + byteCount
            )
    }

    @JvmStatic
    fun ensureUncompressed(
        source: s4.q_2,
        useGzip: Boolean
    ): s4.q_2 = when {
        useGzip && source.K().let { it.j(0L, v4.g_2.b) || it.j(0L, v4.g_2.a) } ->
            Ei.a_2.b(j5_2.b(w4.a_2(source.K())), source.B())
        else -> source
    }

    @JvmStatic
    fun toHexString(i: Int): String {
        if (i == 0) return "0"
        val cArr = Nj.b_2.a.let { charArrayOf(
            it[(i shr 28) and 15],
            it[(i shr 24) and 15],
            it[(i shr 20) and 15],
            it[(i shr 16) and 15],
            it[(i shr 12) and 15],
            it[(i shr 8) and 15],
            it[(i shr 4) and 15],
            it[i and 15]
        ) }
        var i3 = 0
        // Leading '0' characters are stripped, and the zero check above keeps at least one digit.
        // Negative inputs keep all eight nibbles, because each shift is masked to 4 bits.
        while (i3 < 8 && cArr[i3] == '0') i3++
        return cArr.concatToString(i3, 8)
    }
}
