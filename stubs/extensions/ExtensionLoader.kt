// Stands in for the supplier of an extension extractor's constructor in media3's default extractors
// factory (private to the library); it throws ClassNotFoundException when the extension is absent.
package extensions

import java.lang.reflect.Constructor

fun interface ExtensionLoader {
    fun loadConstructor(): Constructor<*>?
}
