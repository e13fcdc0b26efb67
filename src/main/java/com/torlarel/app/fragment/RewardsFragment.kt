package com.torlarel.app.fragment

import javax.inject.Inject
import androidx.fragment.app.Fragment
import app.location.LocationManager
import app.network.RtService

/**
 * The rewards screen a redeem starts from, as the redeem's reply reads it: the service (viewModel)
 * and the location the refreshed loyalty header is asked with.
 */
open class RewardsFragment : Fragment() {
    @Inject
    @JvmField
    var viewModel: RtService? = null

    @Inject lateinit var location: LocationManager
}
