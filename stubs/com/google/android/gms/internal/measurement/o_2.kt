// Stands in for a Play services measurement script callable under an obfuscated name: run (c) in a
// script environment with its arguments, giving its result value.
package com.google.android.gms.internal.measurement

import script.ScriptContext

interface o_2 {
    fun c(context: ScriptContext?, args: List<*>): Any?
}
