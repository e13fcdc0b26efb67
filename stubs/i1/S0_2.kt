// Stands in for Compose UI's semantics node with its bounds in the window, under an obfuscated name
// (MultiTaskLambda kind 23): the node (a, whose layout node is c) and its bounds on screen.
package i1

import android.graphics.Rect

class S0_2(@JvmField val a: Node, @JvmField val bounds: Rect) {
    class Node(@JvmField val c: Any?)
}
