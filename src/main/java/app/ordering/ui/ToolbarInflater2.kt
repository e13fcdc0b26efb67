/*
 * Holds RtToolbarNewBinding::inflate as a function value taking an inflater, a parent and an
 * attach flag.
 */
package app.ordering.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RtToolbarNewBinding

class ToolbarInflater2 {
    companion object {
        val RTOOLBAR_INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> RtToolbarNewBinding =
            RtToolbarNewBinding::inflate
    }
}
