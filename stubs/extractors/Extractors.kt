// Stands in for media3's extractor and its output under a renamed package, as type aliases.
package extractors

typealias MediaExtractor = androidx.media3.extractor.Extractor
typealias ExtractorSink = androidx.media3.extractor.ExtractorOutput
