// Stands in for an SDK library helper under an obfuscated name: b() gives the current wall-clock time in
// milliseconds, which a finished report's session event carries as its data.
package com.bumptech.glide

object d_2 {
    @JvmStatic
    fun b(): Long = System.currentTimeMillis()
}
