// Stands in for media3's consumer of parsed cues (androidx.media3.common.util.Consumer of CuesWithTiming)
// under a renamed name, as a type alias.
package mediautil

typealias Output = androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>
