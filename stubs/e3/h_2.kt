// Stands in for media3's track selection parameters builder under an obfuscated name, as the control view's
// track adapters use it: a clears a track type's overrides, f enables a track type again, c sets the preferred
// text languages, p the ignored text selection flags and o the preferred text role flags.
package e3

import androidx.media3.common.TrackSelectionParameters
import app.ui.listeners2.privateField
import trackselection.TrackSelectionParametersBuilder

class h_2(params: TrackSelectionParameters) : TrackSelectionParametersBuilder(params) {
    var p: Int
        get() = privateField("ignoredTextSelectionFlags") as Int
        set(value) {
            setIgnoredTextSelectionFlags(value)
        }

    var o: Int
        get() = privateField("preferredTextRoleFlags") as Int
        set(value) {
            setPreferredTextRoleFlags(value)
        }

    fun a(type: Int) {
        clearOverridesOfType(type)
    }

    fun f(type: Int) {
        enableTrackType(type)
    }

    fun c(vararg languages: String) {
        setPreferredTextLanguages(*languages)
    }
}
