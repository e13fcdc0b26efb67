// Stands in for media3's ExoPlayer implementation under the name the decompiled track adapter gives it.
package exoplayer

typealias ExoPlayerImpl = androidx.media3.exoplayer.ExoPlayer
