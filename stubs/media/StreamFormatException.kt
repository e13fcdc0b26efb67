// media3's parser exception (its constructor is protected in the library), as the unrecognized
// input format error builds it.
package media

import androidx.media3.common.ParserException

class StreamFormatException(message: String?, cause: Throwable?, contentIsMalformed: Boolean, dataType: Int) :
    ParserException(message, cause, contentIsMalformed, dataType)
