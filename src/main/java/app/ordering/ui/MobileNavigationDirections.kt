package app.ordering.ui

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.core2.ScreenType
import com.paytronix.parkers.R

/**
 * The main graph's global actions the order screen takes: the booking form, and the bookings
 * list, which reads its screen type from the "SCREEN_TYPE" argument by name.
 */
object MobileNavigationDirections {
    fun actionGlobalBookingFormFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_bookingFormFragment)

    fun actionGlobalMybookingsFragment(screenType: ScreenType): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_global_mybookingsFragment
            override val arguments = bundleOf("SCREEN_TYPE" to screenType.toString())
        }
}
