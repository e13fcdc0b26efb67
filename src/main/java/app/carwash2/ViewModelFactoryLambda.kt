package app.carwash2

import app.core2.TransitionType
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.SubscriptionData
import kotlin.jvm.internal.Ref

/**
 * A package tapped on the subscription screen ([fragment]) opens its detail screen, which buys,
 * changes or cancels it and reports to the screen's subscription callback.
 */
class ViewModelFactoryLambda(
    private val fragment: SubscriptionFragment,
    private val data: Ref.ObjectRef<SubscriptionData?>
) : (SubscriptionData.Packages, Boolean) -> Unit {

    override fun invoke(pkg: SubscriptionData.Packages, hasActivePackage: Boolean) {
        val detail = CarWashFragment2(pkg, hasActivePackage, fragment.viewModelFactory)
        (fragment.activity as MainActivity).pushFragment(detail, "carwash_package_fragment", TransitionType.SlideIn)
    }
}
