// Stands in for a Compose UI modifier node under an obfuscated name, as MultiTaskLambda kind 19 reads
// it: the block (g()) it runs, with its own scope (Q_2), when the reads it observed change; none runs
// nothing.
package h1

class S_2(private val block: ((Q_2) -> Unit)?) {
    fun g(): ((Q_2) -> Unit)? = block
}
