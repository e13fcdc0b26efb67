// Stands in for the SDK library's check that a named launch trace may be logged (its custom traces'
// helper, obfuscated in the library), under a renamed name; the check is the library's own.
package app.support

import com.instabug.library.diagnostics.customtraces.utils.b as TraceUtils

object TraceFilter {
    fun isEnabled(name: String): Boolean = TraceUtils.a.a(name)
}
