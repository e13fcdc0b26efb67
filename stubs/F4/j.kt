// Coil's image request options (ImageRequests_androidKt) under an obfuscated name: `a` turns on the
// crossfade of a request being built.
package F4

import coil3.request.crossfade

object j {
    @JvmStatic
    fun a(request: e_2) {
        request.builder.crossfade(true)
    }
}
