// Coil's image request builder (coil3 ImageRequest.Builder) under an obfuscated name: its data (`c`)
// and its build (`a`).
package F4

import android.content.Context
import coil3.request.ImageRequest

class e_2(context: Context) {
    @JvmField val builder = ImageRequest.Builder(context)

    /** The data the image is loaded from (a URL). */
    @JvmField var c: Any? = null

    fun a(): ImageRequest = builder.data(c).build()
}
