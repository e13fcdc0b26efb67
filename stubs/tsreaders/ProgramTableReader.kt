// Stands in for media3's program map table reader of the TS extractor (private to the library) under
// a renamed package: the reader of one PID's program table, which is the library's own reader for that
// extractor and PID, built and called through reflection.
package tsreaders

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader

class ProgramTableReader(extractor: TsExtractor, pid: Int) : SectionPayloadReader {
    private val reader: SectionPayloadReader =
        Class.forName("androidx.media3.extractor.ts.TsExtractor\$PmtReader")
            .getDeclaredConstructor(TsExtractor::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .newInstance(extractor, pid) as SectionPayloadReader

    override fun init(
        timestampAdjuster: TimestampAdjuster,
        extractorOutput: ExtractorOutput,
        idGenerator: TsPayloadReader.TrackIdGenerator
    ) = reader.init(timestampAdjuster, extractorOutput, idGenerator)

    override fun consume(sectionData: ParsableByteArray) = reader.consume(sectionData)
}
