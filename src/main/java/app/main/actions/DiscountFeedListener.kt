/*
 * Turns taps on the discount feed into MainActivity navigation: store directory, store detail,
 * offer details, feature routes, barcode scans and saving a clipped discount. The store screens
 * depend on the loaded app config: when storeNavigatorVersion is 1 the navigator and detail
 * fragments are used, and otherwise (including when appVersion or its config is null) a map list
 * or a feature route is used. A feed-item click either launches a gated-modal fetch on the
 * activity's lifecycle scope or saves the discount directly. The only state held is the activity.
 */
package app.main.actions

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.StoreDetailFragment
import com.torlarel.app.fragment.StoreDirectoryFragment as StoreNavigatorFragment
import com.torlarel.app.fragment.OfferDetailsFragment
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.Feature
import com.torlarel.app.model.RouteInfo
import com.torlarel.app.model.StoreData
import app.core2.ScreenType
import app.core2.TransitionType
import app.carwash3.StoreListMapFragment
import app.base.BaseFragment
import app.discounts.DiscountListFragment
import app.listeners.DiscountSelectionListener
import kotlinx.coroutines.launch

class DiscountFeedListener( val activity: MainActivity): DiscountSelectionListener {


    /** The feed screen showing, the secondary one first (as the scanner's answer finds it); none: null. */
    val fragment: DiscountListFragment?
        get() = activity.getSecondaryFragment() as? DiscountListFragment ?: activity.getPrimaryFragment() as? DiscountListFragment

    fun showMenu(){

        activity.openMenu()
    }

    override fun openStoreDirectory(id:String){

        // A null appVersion or appConfig, or any version other than 1, selects
        // StoreListMapFragment; both branches are cast to BaseFragment so one run block can set
        // arguments and show either.
        val appConfig = activity.appVersion?.appConfig
        (if (appConfig != null
            && appConfig.storeNavigatorVersion == 1
        ) StoreNavigatorFragment(
            MainActivityCallbacks(activity,3),
            TopBarStateHandler(activity),
            ScreenType.SECONDARY,id,
            false,
            false
        )

        else
        StoreListMapFragment(TopBarStateHandler(activity))
        as BaseFragment).run {
            // Both fragments get the secondary screen type and the id through arguments, so the
            // map list receives the id even though its constructor does not take it.
            arguments = Bundle().apply {
                putString("SCREEN_TYPE", ScreenType.SECONDARY.toString())
                putString("id", id)
            }
            // The qualified receiver is required because inside run the receiver is the fragment,
            // whose own activity property would be chosen first and may still be null.
            this@DiscountFeedListener.activity.replaceFragmentWithTransition(
                this,
                "store_directory_fragment",
                TransitionType.SlideIn
            )
        }
    }

    fun openFeedRoute(feedItem: DiscountsFeedResponse.FeedItem, source: String?) {
        // The type check is exact and case-sensitive: only "redeem_module" takes the route from
        // element, and every other type takes it from discountData.
        var route = if (feedItem.type.equals("redeem_module")) feedItem.element.route else feedItem.discountData.route
           activity.openDiscount(feedItem, route,)
    }

    override fun openStoreDetail(store: StoreData) {
        val appConfig = activity.appVersion?.appConfig
        // With navigator version 1 the detail screen is always pushed; otherwise the store opens
        // as a feature only when routeType is non-null, and nothing happens when it is null.
        if(appConfig != null && appConfig.storeNavigatorVersion == 1){
            activity.pushFragment(StoreDetailFragment(store), "store_detail_fragment", TransitionType.SlideUp_Hold)
            return
        }

        if(store.routeType != null) activity.navigateToFeature(Feature(store),ScreenType.SECONDARY)
    }

    /** A scanned code is looked up through ScanBarcodeCoroutine, which shows its scanner screen. */
    fun onScanComplete(code: String) {
        activity.lifecycleScope.launch {
            ScanBarcodeCoroutine(activity, code).scan()
        }
    }

    fun openFeature(it: Feature?) {
        activity.navigateToFeature(it, null)
    }


    override fun openOfferDetails(feedItem: DiscountsFeedResponse.FeedItem) {
        activity.replaceFragmentWithTransition(
            OfferDetailsFragment().also {
                it.feedItem = feedItem
                it.tracker = MainActivity.getTopBarStateHandler(activity)
                it.offerHandler = DiscountFeedListener(activity)
            },
            "offer_details_fragment",
            TransitionType.SlideIn
        )
    }

    fun openRoute(routeInfo: RouteInfo?) {
       // A null routeInfo still navigates, with a Feature whose four route fields are all null and
       // no screen type.
       openFeature(Feature(routeInfo?.route, routeInfo?.routeType, routeInfo?.payment, routeInfo?.routeAdditionalData))
    }

    override fun onFeedItemClicked(feedItem: DiscountsFeedResponse.FeedItem, clipped:Boolean){
        val requiredGatedModal = feedItem.discountData.settings.requiredGatedModal
        if (requiredGatedModal != null) {
            // The location is only sent when the modal id has no "?".
            var location = (if (!requiredGatedModal.contains("?", false)
            ) Pair<Float?, Float?>(
                activity.locationManager.latitude.toFloat(),
                activity.locationManager.longitude.toFloat()
            )  else  Pair<Float?, Float?>(
                null,
                null
            ))
            // The gated path continues asynchronously: GatedModalCoroutine shows the modal on
            // success, or updates the clip status itself on failure.
            activity.lifecycleScope.launch {
                GatedModalCoroutine(
                    activity,
                    requiredGatedModal, location.first,location.second,clipped,feedItem
                ).run()
            }
            // Returning here means saveDiscount is not called for gated items.
            return
        }
        // Ungated items are saved straight away with the clipped flag given by the caller.
        activity.lifecycleScope.launch {
            activity.saveDiscount(feedItem, clipped)
        }
    }

}
