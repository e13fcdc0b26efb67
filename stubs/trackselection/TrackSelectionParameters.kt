// Stands in for media3's track selection parameters as decompiled code builds them: straight from a builder
// (a constructor the library keeps protected).
package trackselection

class TrackSelectionParameters(builder: TrackSelectionParametersBuilder) :
    androidx.media3.common.TrackSelectionParameters(builder)
