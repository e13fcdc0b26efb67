/*
 * Loads the car wash packages for the device's location and, on success, stores them both in
 * AppConfig and on the activity before switching to the car wash tab.
 */
package app.main.actions

import app.core2.AppConfig
import app.core2.HomeTab
import app.network.SuccessResponse
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.SubscriptionData

/**
 * SubscriptionCoroutine
 * Calls listCarWashPackages(), updates AppConfig and the activity, then switches to CAR_WASH tab.
 */
class SubscriptionCoroutine(
    private val activity: MainActivity
) {

    suspend fun load() {
        activity.progressDialog?.show()
        // The progress dialog cannot be dismissed while the request runs, and it is made
        // cancelable again before it closes so that later uses of this shared dialog can be
        // dismissed.
        activity.progressDialog?.setCancelable(false)

        val rt = activity.apiService.rtService
        val lat = activity.locationManager.latitude()
        val lng = activity.locationManager.longitude()

        val response = rt.listCarWashPackages(lat, lng)

        activity.progressDialog?.setCancelable(true)
        activity.progressDialog?.cancel()

        if (response is SuccessResponse) {
            val wrapper = response.body as BaseResponse2<SubscriptionData>
            val data = wrapper.data

            AppConfig.saveSubscriptionData(data)
            activity.subscriptionData = wrapper.data
            activity.selectTab(HomeTab.CAR_WASH)
        }
    }
}
