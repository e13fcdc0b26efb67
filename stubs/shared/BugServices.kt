// Stands in for the bug library's service locator (library-private): its one session linker.
package shared

import sessionlink.SessionLinker
import sessionlink.SessionLinkerImpl

object BugServices {
    private val linker by lazy { SessionLinkerImpl() }

    @JvmStatic
    fun sessionLinker(): SessionLinker = linker
}
