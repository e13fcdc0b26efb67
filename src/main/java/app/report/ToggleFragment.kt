package app.report

import android.view.View
import androidx.fragment.app.Fragment

/** A screen with a checkbox, found once it is first needed, that a tap elsewhere toggles (ActionClickListener kind 4). */
abstract class ToggleFragment : Fragment() {
    abstract val checkBox: Lazy<View>
}
