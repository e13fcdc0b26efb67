// Guava's joiner under a renamed name: the parts' texts with the separator between them.
package text

import com.google.common.base.Joiner

class ListJoiner(separator: String) {
    private val joiner = Joiner.on(separator)

    fun join(parts: Iterable<*>): String = joiner.join(parts)
}
