// Stands in for a library's initializer (obfuscated) of FeatureHandler's lazy parts: none by default.
package registry

import parts.Part

object Initializers {
    @JvmField
    val DEFAULT_PARTS: () -> Array<Part> = { arrayOf() }
}
