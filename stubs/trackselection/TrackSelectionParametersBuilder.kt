// Stands in for media3's track selection parameters builder as decompiled code uses it: made from given
// parameters (a constructor the library keeps protected), its overrides by track group (private), and a track
// type enabled again.
package trackselection

import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import app.ui.listeners2.privateField

open class TrackSelectionParametersBuilder(params: androidx.media3.common.TrackSelectionParameters) :
    androidx.media3.common.TrackSelectionParameters.Builder(params) {
    @Suppress("UNCHECKED_CAST")
    val overrides: HashMap<TrackGroup, TrackSelectionOverride>
        get() = privateField("overrides") as HashMap<TrackGroup, TrackSelectionOverride>

    fun enableTrackType(type: Int) {
        setTrackTypeDisabled(type, false)
    }
}
