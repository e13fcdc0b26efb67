// Stands in for media3's subtitle parser factory (SubtitleParser.Factory) as the code names its members:
// which formats it parses, the parser for one, and how its cues replace earlier ones.
package app.subtitle

import androidx.media3.common.Format
import androidx.media3.extractor.text.SubtitleParser

interface SubtitleFactory {
    fun supportsMimeType(format: Format): Boolean
    fun createDecoder(format: Format): SubtitleParser
    fun getCapabilities(format: Format): Int
}
