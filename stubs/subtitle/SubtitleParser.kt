// Stands in for media3's subtitle parser (androidx.media3.extractor.text.SubtitleParser) under a renamed
// package and name, as the MP4 WebVTT parser implements it: a sample's bytes parsed into cues for the output.
package subtitle

import androidx.media3.extractor.text.SubtitleParser.OutputOptions
import mediautil.Output

interface SubtitleParser {
    fun parseWebvttCues(data: ByteArray, offset: Int, length: Int, options: OutputOptions, output: Output)
}
