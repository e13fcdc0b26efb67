// Stands in for media3's audio attributes (androidx.media3.common.AudioAttributes) under a renamed
// package, as a type alias.
package audio

typealias AudioSettings = androidx.media3.common.AudioAttributes
