// Stands in for media3's track info factory (DefaultTrackSelector.TrackInfo.Factory, library-private)
// under a renamed package and names: the infos of one track group's tracks.
package selection

import androidx.media3.common.TrackGroup
import collect.ParamValues

interface CellFactory {
    fun createCells(groupIndex: Int, w: TrackGroup, sizes: IntArray): ParamValues
}
