package toolbar

import com.torlarel.app.model.LeftRight

/** What a screen does when its toolbar's left button is tapped: back on secondary screens, else the header's left item. */
interface ToolbarCallbacks {
    fun onBackClick()

    fun onLeftClick(left: LeftRight?)
}
