/*
 * Builds a lowercase cache key from an AnimationVisibility key name and two strings, and keeps
 * that visibility's value provider.
 */
package app.keys

import java.util.Locale

class CacheKey(animationVisibility: AnimationVisibility, str: String, str2: String) {
    @JvmField
    val count = 1

    @JvmField
    val key: String

    @JvmField
    val valueProvider: Function0<*>

    init {
        // The key order is key name, then str2, then str: "Anim", "B", "C" gives "Anim_B_C", which
        // becomes "anim_b_c".
        val format = String.format("%s_%s_%s", animationVisibility.getKeyName(), str2, str)
        // Locale.ROOT makes the lowercase result the same whatever the device locale.
        val lowerCase = format.lowercase(Locale.ROOT)
        this.key = lowerCase
        this.valueProvider = animationVisibility.getValueProvider()
    }

    override fun toString(): String {
        val format = String.format("(key -> %s, count -> %d)", this.key, this.count)
        return format
    }
}
