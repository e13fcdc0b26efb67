// Stands in for media3's loadable parser (ParsingLoadable.Parser) of a filterable manifest, under a
// renamed package, as a type alias.
package parsers

typealias ManifestParser = androidx.media3.exoplayer.upstream.ParsingLoadable.Parser<manifests.FilterableManifest>
