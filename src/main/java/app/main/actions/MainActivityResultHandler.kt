/*
 * Receives results as Any? and casts them according to type, so a value of the wrong class throws
 * ClassCastException. Types 0 and 1 expect a Boolean, run Analytics.trackAll and request fine
 * location permission. Type 2 and the default expect a RouteInfo and open it on the secondary
 * screen. Type 3 handles a scanner response: it shows the response's toast copy as a snackbar,
 * then either marks the scanned club item in the visible discount list or navigates to the route
 * the response carries.
 */
package app.main.actions

import android.view.View
import app.analytics.Analytics
import app.core2.AppConfig
import app.core2.ScreenType
import app.core5.SnackbarHelper
import com.google.android.material.snackbar.Snackbar
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import app.discounts.DiscountListFragment
import com.torlarel.app.model.Feature
import com.torlarel.app.model.RouteInfo
import com.torlarel.app.model.ScannerPostResponse

class MainActivityResultHandler(val activity: MainActivity, val type:Int):  (Any?) -> Unit {


     override fun invoke(value:Any?) {

         when(type){
             0 -> {
                       value as Boolean
                       Analytics.getInstance().trackAll()
                       activity.permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
             }
             1 -> {
                       value as Boolean
                       Analytics.getInstance().trackAll()
                       activity.permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
             }
             2 -> {
                          var routeInfo = value as RouteInfo
                            // Both routeType and route must be non-null; otherwise nothing
                            // happens.
                            if(routeInfo.routeType != null ) {
                                if(routeInfo.route != null){
                                    activity.navigateToFeature(Feature( routeInfo),ScreenType.SECONDARY)
                                }
                            }
                          }
             3 -> {
                            var data = value as ScannerPostResponse
                     if(data.validToast != null){
                         data.validToast?.copy?.let {
                             // The snackbar lasts 4000 ms and is anchored above snackbar_anchor; a
                             // missing parentContainer view throws on the non-null assertion.
                             var snackBar  = Snackbar.make(activity.findViewById<View>(R.id.parentContainer)!!,it,4000)
                             snackBar.setAnchorView(activity.findViewById<View>(R.id.snackbar_anchor))
                             SnackbarHelper.applyStyle(activity,snackBar)
                             snackBar.show()
                         }
                     }
                     if(data.isValidRoute){

                         var f: DiscountListFragment? =null
                         // The secondary fragment is checked first, then the primary, by the tag
                         // "discount_main_fragment"; as? yields null when the tag matches but the
                         // class differs.
                         if(activity.getSecondaryFragment()?.tag  ==  "discount_main_fragment"){
                             f = (activity.getSecondaryFragment() as? DiscountListFragment)
                         } else if(activity.getPrimaryFragment().tag  ==  "discount_main_fragment"){
                             f = (activity.getPrimaryFragment() as? DiscountListFragment)
                         }

                         // scannedItemId is shared state held in AppConfig and set outside this
                         // class; an empty id skips the update.
                         if(f != null && AppConfig.scannedItemId.isNotEmpty()){
                             var id = AppConfig.scannedItemId
                             val adapter = f.adapter
                             // Marks the first club item with the scanned id.
                             var position = -1
                             // Trace: items [A club, B club with id "x"] and scanned "X" give
                             // position 0 for A, then 1 for B, which matches because the
                             // comparison ignores case. When nothing matches, position ends at the
                             // last index and that row is the one notified.
                             for (item in adapter.currentList) {
                                 position++
                                 if(item.clubData != null && item.id.equals(id,true)){
                                    // The item is changed in place, which the adapter's list
                                    // diffing cannot see, so the explicit notifyItemChanged is
                                    // what redraws the row.
                                    adapter.currentList[position].clubData.scanned = true
                                    break
                                 }
                             }
                             adapter.notifyItemChanged(position)
                         }
                     }else{
                          // When the route is not valid, the response itself is turned into a
                          // Feature and opened with no screen type.
                          activity.navigateToFeature(Feature(data), null)
                     }



             }
             else -> {
                          var routeInfo = value as RouteInfo
                          // The default case relies on isValidRoute rather than the null checks
                          // used in case 2.
                          if(routeInfo.isValidRoute){
                            activity.navigateToFeature(Feature( routeInfo),ScreenType.SECONDARY)
                          }
             }
         }
     }


}
