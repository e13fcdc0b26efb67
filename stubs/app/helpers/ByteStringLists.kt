// Stands in for okio's Options.of (byte strings as a selectable set of options) under a renamed name.
package app.helpers

import okio.ByteString
import okio.Options

object ByteStringLists {
    fun asList(vararg strings: ByteString?): Options = Options.of(*strings.map { requireNotNull(it) }.toTypedArray())
}
