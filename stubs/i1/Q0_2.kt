// Stands in for Compose UI's scroll observation scope of a semantics node under an obfuscated name
// (MultiTaskLambda kind 23): the node's id (a), the last scroll values (c, d) and its horizontal and
// vertical scroll ranges (e, f), each with its current value (a).
package i1

class Q0_2(
    @JvmField val a: Int,
    @JvmField var c: Float?,
    @JvmField var d: Float?,
    @JvmField val e: Axis?,
    @JvmField val f: Axis?,
) {
    class Axis(@JvmField val a: () -> Float)
}
