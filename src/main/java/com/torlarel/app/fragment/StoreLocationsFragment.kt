package com.torlarel.app.fragment

import androidx.fragment.app.Fragment

/**
 * A store list on a map (ModalBinding's map list), whose navigate button opens directions to the
 * checked store (MultiActionClickListener kind 8).
 */
class StoreLocationsFragment : Fragment()
