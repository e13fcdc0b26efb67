// Stands in for media3's video track info (DefaultTrackSelector.VideoTrackInfo, library-private) under a
// renamed package and name: a track of a group, its support, the mixed-type support and whether it fits
// the viewport.
package selection

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters

class LayoutNode(
    @JvmField val groupIndex: Int,
    @JvmField val group: TrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: TrackSelectionParameters,
    @JvmField val support: Int,
    @JvmField val mixedSupport: Int,
    @JvmField val withinViewport: Boolean
) {
    @JvmField
    val format: Format = group.getFormat(trackIndex)
}
