package icons

import android.view.View

/** Holds an icon whose alpha is animated. */
interface AnimatedIconHolder {
    val iconView: View
}
