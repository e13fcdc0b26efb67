// Stands in for Compose's IntSize compared with a packed size (width in the high 32 bits, height in
// the low 32 bits), as the decompiled code compares a viewport size with zero.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.unit

import androidx.compose.ui.unit.IntSize

object PackedSize {
    fun equal(size: IntSize, packed: Long): Boolean = size.packedValue == packed
}
