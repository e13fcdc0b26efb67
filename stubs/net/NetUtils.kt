// Stands in for Retrofit's internal utilities (package-private in the library): errors a callback
// must never swallow are rethrown.
package net

object NetUtils {
    @JvmStatic
    fun throwIfFatal(t: Throwable) {
        when (t) {
            is VirtualMachineError, is ThreadDeath, is LinkageError -> throw t
        }
    }
}
