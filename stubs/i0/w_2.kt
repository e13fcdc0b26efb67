// Stands in for Compose foundation's lazy list content (its intervals) under an obfuscated name: the
// items' keys by index (MultiTaskLambda kind 20 builds the item provider on it).
package i0

class w_2(private val keys: List<Any>) {
    val itemCount: Int get() = keys.size

    fun getKey(index: Int): Any = keys[index]
}
