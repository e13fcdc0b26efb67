// media3's lambda that names an extractor in an unrecognized-format message: the simple class name
// of its underlying implementation.
package functional

import androidx.media3.extractor.Extractor
import com.google.common.base.Function

class NameFunction(kind: Int) : Function<Extractor, String> {
    override fun apply(extractor: Extractor): String = extractor.underlyingImplementation.javaClass.simpleName
}
