/*
 * Exposes the binding's inflate function as a value that AndroidViewBinding accepts as its
 * factory.
 */
package app.clips.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RtToolbarNewBinding

class ToolbarInflater {
    companion object{
        val INFLATER: (LayoutInflater, ViewGroup, Boolean) -> RtToolbarNewBinding = RtToolbarNewBinding::inflate
    }
}
