// Stands in for okio's buffer(Source) under an obfuscated name.
package app.util3

import Mj.n_2
import okio.Source
import okio.buffer

object j5_2 {
    fun b(source: Source): n_2 = n_2(source.buffer())
}
