package app.dialog.field

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A modal's option box lays its options out side by side (a horizontal list, no context needed). */
class OptionBoxLayoutManager : LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
