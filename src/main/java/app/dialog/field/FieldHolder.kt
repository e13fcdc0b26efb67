package app.dialog.field

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A dialog field's row; BackgroundTask kind 9 hides the keyboard of its input once it is done. */
class FieldHolder(@JvmField val binding: Binding) : RecyclerView.ViewHolder(binding.root) {
    /** The row's root and its input's binding. */
    class Binding(@JvmField val root: View, @JvmField val input: Any)
}
