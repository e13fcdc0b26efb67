package com.torlarel.app.fragment

import javax.inject.Inject
import androidx.fragment.app.Fragment
import app.location.LocationManager

/**
 * The rewards screen a redeem starts from, as the redeem's reply reads it: its view model and the
 * location the refreshed loyalty header is asked for.
 */
open class RewardsFragment : Fragment() {
    @JvmField
    var viewModel: Any? = null

    @Inject lateinit var location: LocationManager
}
