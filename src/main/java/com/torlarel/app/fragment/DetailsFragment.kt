package com.torlarel.app.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** A details screen whose back button leaves it through the activity's back dispatcher (ActionClickListener's last kind). */
open class DetailsFragment : Fragment() {
    /** The screen's view model; a confirmed row action (TaskDispatcher.onConfirmed) requires it set. Nothing sets it yet. */
    @JvmField
    var viewModel: ViewModel? = null
}
