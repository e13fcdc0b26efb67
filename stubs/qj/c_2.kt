// Stands in for kotlinx.coroutines' Android handler dispatcher (its handler is private to the
// library) under an obfuscated name: the handler `c` that a cancelled delay's posted block is taken
// off again (CallbackDispatcher kind 17).
package qj

import android.os.Handler

class c_2(@JvmField val c: Handler)
