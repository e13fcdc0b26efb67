// Compose UI's alignments (Alignment.Companion) under an obfuscated name, as the decompiled layouts use
// them: a box's content at the top start (a), a badge at the top end (c), a row's children centred
// vertically (n).
package I0

import androidx.compose.ui.Alignment

object b_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val n: Alignment.Vertical = Alignment.CenterVertically
}
