/*
 * Bundles four untyped (Any) -> Any operations as shared singleton instances, and invoke picks the
 * behaviour from a private Type: a thread-termination test, a ThreadUtils exclusion test, a
 * StringBuilder-to-Unit step, and wrapping a JSONObject under a "thread" key.
 */
package app.crash.threads

import app.util3.ThreadUtils
import org.json.JSONObject

class ThreadDataFunction private constructor(
    private val type: Type,
) : (Any) -> Any {

    companion object {

        @JvmField
        val terminatedCheck = ThreadDataFunction(Type.TERMINATED_CHECK)

        @JvmField
        val threadCheck = ThreadDataFunction(Type.THREAD_CHECK)

        @JvmField
        val builderIgnore = ThreadDataFunction(Type.BUILDER_IGNORE)

        @JvmField
        val wrapThreadData = ThreadDataFunction(Type.WRAP_THREAD_DATA)
    }

    private enum class Type {
        TERMINATED_CHECK,
        THREAD_CHECK,
        BUILDER_IGNORE,
        WRAP_THREAD_DATA
    }

    /**
     * Each branch casts its input without checking it, so passing a value of the wrong class
     * throws ClassCastException.
     */
    override fun invoke(from: Any): Any {
        return when (type) {
            Type.TERMINATED_CHECK -> (from as Thread).state == Thread.State.TERMINATED
            Type.THREAD_CHECK -> ThreadUtils.isExcluded(from as Thread)
            Type.BUILDER_IGNORE -> {
                from as StringBuilder
                Unit
            }
            Type.WRAP_THREAD_DATA -> {
                val threadData = from as JSONObject
                JSONObject().put("thread", threadData)
            }
        }
    }
}
