// Stands in for media3's player interface under the name the decompiled track adapter gives it.
package playerbase

typealias PlayerBase = androidx.media3.common.Player
