// Stands in for media3's text track info (DefaultTrackSelector.TextTrackInfo, library-private) under a
// renamed package and name: a track of a group, its support and the selected audio language.
package selection

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters

class LayoutKey(
    @JvmField val groupIndex: Int,
    @JvmField val group: TrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: TrackSelectionParameters,
    @JvmField val support: Int,
    @JvmField val audioLanguage: String?
) {
    @JvmField
    val format: Format = group.getFormat(trackIndex)
}
