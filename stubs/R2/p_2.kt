// Stands in for ExoPlayer.Builder's renderers-factory supplier under an obfuscated name (kind 0
// supplies the factory it was given).
package R2

class p_2(private val factory: n_2, private val kind: Int) {
    fun get() = factory.build()
}
