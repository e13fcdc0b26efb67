// Stands in for media3's filterable manifest (androidx.media3.exoplayer.offline.FilterableManifest)
// under a renamed package, as a type alias.
package manifests

typealias FilterableManifest = androidx.media3.exoplayer.offline.FilterableManifest<Any?>
