// Stands in for media3's MPEG-TS reading classes under a renamed package, as type aliases: the
// section payload reader, the section reader, the TS extractor (whose readers' table, pending
// program tables and mode are private to the library) and the track id generator.
package ts

typealias SectionConsumer = androidx.media3.extractor.ts.SectionPayloadReader
typealias SectionReader = androidx.media3.extractor.ts.SectionReader
typealias StreamDemuxer = androidx.media3.extractor.ts.TsExtractor
typealias TrackIdSource = androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator
