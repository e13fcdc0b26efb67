// Stands in for the bug library's session linker (library-private): a session's token put onto the bug reports that
// wait for it, which can then be synced (TaskRunnable kind 12).
package sessionlink

interface SessionLinker {
    fun link(sessionId: Long?, token: String?): Boolean
}
