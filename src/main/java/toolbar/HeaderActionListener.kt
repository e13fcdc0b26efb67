package toolbar

import com.torlarel.app.model.LeftRight

/** What a screen does when its toolbar's right button is tapped: the header's right item, or null when there is none. */
fun interface HeaderActionListener {
    fun onAction(right: LeftRight?)
}
