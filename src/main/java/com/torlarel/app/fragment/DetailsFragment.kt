package com.torlarel.app.fragment

import androidx.fragment.app.Fragment

/** A details screen whose back button leaves it through the activity's back dispatcher (ActionClickListener's last kind). */
open class DetailsFragment : Fragment()
