// Stands in for Coil's ImageSource factory under an obfuscated name.
package Ei

import Mj.n_2
import okio.FileSystem
import s4.q_2

object a_2 {
    fun b(source: n_2, fileSystem: FileSystem): q_2 = q_2(source, fileSystem)
}
