// Stands in for Coil's ImageSource under an obfuscated name: K() is its source, B() its file system.
package s4

import Mj.n_2
import okio.FileSystem

class q_2(private val source: n_2, private val fileSystem: FileSystem) {
    fun K(): n_2 = source

    fun B(): FileSystem = fileSystem
}
