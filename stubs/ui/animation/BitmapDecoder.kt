// Stands in for Lottie's composition factory (com.airbnb:lottie's LottieCompositionFactory), not
// served here: an animation read at once from an asset or a stream, as the stand-in view keeps it
// (its JSON text), and kept under its cache key when one is given.
package ui.animation

import android.content.Context
import java.io.InputStream
import java.util.Scanner

object BitmapDecoder {
    private val cache = HashMap<String, String>()

    @JvmStatic
    fun loadAsset(context: Context, fileName: String, cacheKey: String?): String =
        cached(cacheKey) { context.assets.open(fileName).use { read(it) } }

    @JvmStatic
    fun decode(stream: InputStream, cacheKey: String?): String = cached(cacheKey) { stream.use { read(it) } }

    private fun cached(cacheKey: String?, load: () -> String): String {
        if (cacheKey == null) return load()
        synchronized(cache) { cache[cacheKey]?.let { return it } }
        val json = load()
        synchronized(cache) { cache[cacheKey] = json }
        return json
    }

    private fun read(stream: InputStream): String =
        Scanner(stream, "UTF-8").useDelimiter("\\A").let { if (it.hasNext()) it.next() else "" }
}
