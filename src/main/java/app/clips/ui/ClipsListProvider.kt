/*
 * Returns the clip count for type 0, otherwise the whole clip list.
 */
package app.clips.ui

import app.clips.state.ClipsState

class ClipsListProvider(
  val state: ClipsState,
  val type: Int,
) : () -> Any {

    override fun invoke(): Any =
        when (type) {
            0 -> state.clips.size
            else -> state.clips
        }
}
