// Compose UI's alignments (Alignment.Companion) under an obfuscated name, as the decompiled layouts use
// them, in the companion's declaration order: a box's content at the top start (a), a badge at the top
// end (c), a row's children at the top (j), a column's children at the start (m) or centred (n).
package I0

import androidx.compose.ui.Alignment

object b_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val j: Alignment.Vertical = Alignment.Top
    @JvmField val m: Alignment.Horizontal = Alignment.Start
    @JvmField val n: Alignment.Horizontal = Alignment.CenterHorizontally
}
