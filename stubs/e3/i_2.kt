// Stands in for media3's track selection parameters under an obfuscated name: built straight from a builder.
package e3

typealias i_2 = trackselection.TrackSelectionParameters
