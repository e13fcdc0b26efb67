// Stands in for media3's track group under a renamed package (a type alias) and its copy (MediaLists), as a track
// selection's definition keeps them (support TaskHandler kind 5).
package media

typealias MediaGroup = androidx.media3.common.TrackGroup

object MediaLists {
    @JvmStatic
    fun copyOf(group: MediaGroup): MediaGroup = group.copyWithId(group.id)
}
