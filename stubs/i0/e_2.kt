// Stands in for Compose foundation's lazy list state under an obfuscated name, as MultiTaskLambda kind 20
// reads it: its scroll position (c), whose nearest-range state (f) gives the item range around the first
// visible item.
package i0

import androidx.compose.runtime.State

class e_2(@JvmField val c: ScrollPosition) {
    class ScrollPosition(@JvmField val f: State<IntRange>)
}
