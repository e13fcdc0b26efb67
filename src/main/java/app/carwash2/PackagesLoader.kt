/*
 * Fills the subscription list from packages handed to the fragment or, failing that, from packages
 * fetched for the current location. The chosen data sits in a Ref holder that is also passed to
 * the adapter's ViewModelFactoryLambda.
 */
package app.carwash2

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.SuccessResponse
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.SubscriptionData
import kotlin.jvm.internal.Ref

/** Loads subscription packages and wires them into the subscription RecyclerView. */
internal class PackagesLoader(private val fragment: SubscriptionFragment) {

    suspend fun load() {
        val pkg = Ref.ObjectRef<SubscriptionData?>()
        val preload = fragment.subscription

        // A preloaded subscription skips the network. A non-success response leaves the holder
        // null, and the adapter then receives null packages.
        if (preload != null) {
            pkg.element = preload
        } else {
            val response = fragment.rtService.rtService.getCarWashPackages(
                fragment.locationManager.latitude,
                fragment.locationManager.longitude
            )
            if (response is SuccessResponse) {
                pkg.element = (response.body as BaseResponse2).data
            }
        }

        (fragment.binding.extra as RecyclerView).setHasFixedSize(true)

        // hasActivePackage only ever turns true here and is never reset to false.
        pkg.element?.packages?.let { packages ->
            if (packages.any { it.active }) {
                fragment.hasActivePackage = true
            }
        }

        (fragment.binding.extra as RecyclerView).adapter = ContactsProjection(pkg.element?.packages, fragment.hasActivePackage, ViewModelFactoryLambda(fragment, pkg))
        (fragment.binding.extra as RecyclerView).layoutManager = LinearLayoutManager(fragment.activity)
        (fragment.binding.extra as RecyclerView).itemAnimator = DefaultItemAnimator()
        // The view made visible in SubscriptionFragment.onCreateView is hidden only after the
        // adapter is set, so a coroutine cancelled earlier leaves it showing.
        fragment.binding.view.visibility = View.GONE
    }
}
