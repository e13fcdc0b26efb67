/*
 * A Hilt-injected screen that lists car-wash subscription packages. onCreateView shows
 * binding.view and starts PackagesLoader in lifecycleScope. The loader reads the constructor's
 * subscription together with the injected rtService and locationManager, then writes
 * hasActivePackage and fills the RecyclerView. onResume sets the top bar title and style through
 * navigator, if one was supplied.
 */
package app.carwash2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.ItemViewBinding
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.location.LocationManager
import app.main.actions.SubscriptionCallback
import app.main.actions.TopBarStateHandler
import app.network.RtService
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.SubscriptionData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SubscriptionFragment(
    private val navigator: TopBarStateHandler? = null,
    val subscription: SubscriptionData? = null,
    private val routeSource: ScreenType = ScreenType.SECONDARY,
    callback: SubscriptionCallback? = null
): Fragment() {

    /** A rotation or a restore builds the screen again with none of these; its callback then comes from the activity. */
    val viewModelFactory: SubscriptionCallback by lazy { callback ?: SubscriptionCallback(requireActivity() as MainActivity) }

    /**
     * PackagesLoader writes this and passes it to the list adapter. It starts as false for each
     * new instance.
     */
    var hasActivePackage = false

    @Inject
    lateinit var rtService: RtService

    @Inject
    lateinit var locationManager: LocationManager

    lateinit var binding: ItemViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemViewBinding.bindContainer(inflater.inflate(R.layout.fragment_recycler_view,container,false))
        // Its own background over the screen it is pushed on, below the top bar (the layout is also the Redeem tab's list).
        binding.root.setBackgroundColor(Color.WHITE)
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
        // This stays visible until PackagesLoader hides it after filling the list.
        binding.view.visibility = View.VISIBLE
        // lifecycleScope belongs to the fragment, so the load is cancelled when the fragment is
        // destroyed, not when only its view is.
        lifecycleScope.launch { PackagesLoader(this@SubscriptionFragment).load() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // PRIMARY gives the default bar, and any other source gives the pushed style. A null
        // navigator, as in a fragment rebuilt with no constructor arguments, skips the update.
        navigator?.updateTopBar(if (routeSource == ScreenType.PRIMARY) DiscountFilter.Default else DiscountFilter.Pushed, "Select Your Subscription")
    }
}
