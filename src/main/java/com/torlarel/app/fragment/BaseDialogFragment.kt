package com.torlarel.app.fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's sheets and dialogs; each sets its theme in onCreate. */
open class BaseDialogFragment : BottomSheetDialogFragment() {
    fun setDialogStyle(theme: Int) = setStyle(STYLE_NORMAL, theme)

    /** Closes the sheet; a sheet already closing is left as it is. */
    fun dismissSheet() = dismiss()
}
