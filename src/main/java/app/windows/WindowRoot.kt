package app.windows

import android.view.View
import android.view.WindowManager

/** A window's root view and the layout parameters it was added with. */
class WindowRoot(val view: View, val layoutParams: WindowManager.LayoutParams)
