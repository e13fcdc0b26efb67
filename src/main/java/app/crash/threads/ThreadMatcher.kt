/*
 * Tests a thread, with the test chosen by Type: true for the crashing thread, and in the
 * non-background mode also true for any thread ThreadUtils excludes.
 */
package app.crash.threads

import app.util3.ThreadUtils

class ThreadMatcher(
    private val crashingThread: Thread?,
    private val type: Type,
) : (Thread) -> Boolean {

    enum class Type {
        NON_BACKGROUND_EXCLUDE_CRASHING_THREAD,
        JUST_CRASHING_THREAD
    }

    override fun invoke(thread: Thread): Boolean {
        return when (type) {
            Type.NON_BACKGROUND_EXCLUDE_CRASHING_THREAD -> ThreadUtils.isExcluded(thread) || thread == crashingThread
            Type.JUST_CRASHING_THREAD -> thread == crashingThread
        }
    }
}
