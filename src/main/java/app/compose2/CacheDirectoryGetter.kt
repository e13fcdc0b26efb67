/*
 * Reads one value from the bound receiver, with the integer privateKeyPassword choosing both the
 * expected receiver type and what is read: 0 and 1 read a value field, 3 a file directory, 4 the
 * receiver's simple class name, 2 and 5 return nd.f_2.G(), and any other number reads the current
 * session directory. The receiver's type is checked only by the cast in the chosen branch, so a
 * mismatched receiver throws ClassCastException.
 */
package app.compose2

import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import kotlin.jvm.internal.PropertyReference0Impl

/**
 * stage is passed to PropertyReference0Impl as the bound receiver, which get() reads back through
 * boundReceiver.
 */
class CacheDirectoryGetter(
    flags: Int,
    val privateKeyPassword: Int,
    owner: Class<*>,
    stage: Any?,
    name: String,
    signature: String
) : PropertyReference0Impl(stage, owner, name, signature, flags) {

    override fun get(): Any? {
        val target = boundReceiver
        return if (privateKeyPassword == 0) {
            (target as w0.Y0_2).value
        } else if (privateKeyPassword == 1) {
            (target as w0.Y0_2).value
        } else if (privateKeyPassword == 2) {
            target as qh.b_2
            kc.c_2.a
            // The cast on the line above only checks the receiver's type; the branch's value is
            // this last expression.
            nd.f_2.G()
        } else if (privateKeyPassword == 3) {
            (target as FileCacheDirectory).fileDirectory
        } else if (privateKeyPassword == 4) {
            // No cast here, so any non-null receiver works.
            target.javaClass.simpleName
        } else if (privateKeyPassword == 5) {
            // Same result as branch 2, but the receiver must be a kc.c_2.
            target as kc.c_2
            nd.f_2.G()
        } else {
            (target as SessionCacheDirectory).currentSessionDirectory
        }
    }
}
