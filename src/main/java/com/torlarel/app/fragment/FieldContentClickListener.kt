/*
 * Handles a tap on a field in PostModalFragment. Every kind goes through the same steps. It
 * triggers back navigation on the host activity, then passes the field's content to
 * onContentSelected, but only when both the content and the callback are non-null.
 */
package com.torlarel.app.fragment

import android.view.View
import com.torlarel.app.dialog.Field

class FieldContentClickListener(
    val fragment: PostModalFragment,
    val field: Field,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 1, 2 -> {
                val owner = fragment
                val clicked = field
                // Back navigation runs first. The callback runs afterwards using the field
                // captured by this listener.
                owner.requireActivity().onBackPressed()
                val content = clicked.content
                if (content != null) {
                    val onContentSelected = owner.onContentSelected
                    if (onContentSelected != null) {
                        onContentSelected.invoke(content)
                    }
                }
            }

            else -> {
                val owner = fragment
                val clicked = field
                owner.requireActivity().onBackPressed()
                val content = clicked.content
                if (content != null) {
                    val onContentSelected = owner.onContentSelected
                    if (onContentSelected != null) {
                        onContentSelected.invoke(content)
                    }
                }
            }
        }
    }
}
