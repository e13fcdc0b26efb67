package app.discounts

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.datastore.preferences.core.edit
import app.core2.AppConfig
import app.events.LiveEvent
import app.location.LocationManager
import app.loyalty.store.LoyaltyCardRepository
import app.loyalty.store.StringPrefWriteAction
import app.network.ErrorResponse
import app.network.NetworkDataSource
import app.network.SuccessResponse
import com.paytronix.parkers.BuildConfig
import com.torlarel.app.feed.model.Footer
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem
import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.Navigation
import com.torlarel.app.model.StoreData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

class DiscountsViewModel(
    internal val networkDataSource: NetworkDataSource,
    private val locationManager: LocationManager,
    private val rtSharedPreferenceHelper: AppConfig,
    private val dataStoreManager: LoyaltyCardRepository,
) : ViewModel() {
    private val mutableSelection = LiveEvent<Any?>()
    val selection: LiveData<Any?> = mutableSelection
    private val mutableFilter = LiveEvent<Any?>()
    val filter: LiveData<Any?> = mutableFilter
    private val mutableSort = LiveEvent<Any?>()
    val sort: LiveData<Any?> = mutableSort
    private val mutableRefresh = LiveEvent<Any?>()
    val refresh: LiveData<Any?> = mutableRefresh
    private val mutableLoading = MutableLiveData<Boolean?>()
    val loading: LiveData<Boolean?> = mutableLoading
    private val mutableError = MutableLiveData<String?>()
    val error: LiveData<String?> = mutableError
    private val mutableDiscounts = MutableLiveData<List<FeedItem?>?>()
    val discounts: LiveData<List<FeedItem?>?> = mutableDiscounts
    internal val mutableShowSpinner = LiveEvent<Boolean?>()
    val showSpinner: LiveData<Boolean?> = mutableShowSpinner
    internal val mutableShowContent = LiveEvent<Boolean?>()
    val showContent: LiveData<Boolean?> = mutableShowContent
    private val mutableShowEmpty = LiveEvent<Boolean?>()
    val showEmpty: LiveData<Boolean?> = mutableShowEmpty
    private val mutableShowRetry = LiveEvent<Boolean?>()
    val showRetry: LiveData<Boolean?> = mutableShowRetry
    private val mutableShowDialog = LiveEvent<Boolean?>()
    val showDialog: LiveData<Boolean?> = mutableShowDialog
    private val mutableShowBanner = LiveEvent<Boolean?>()
    val showBanner: LiveData<Boolean?> = mutableShowBanner
    private val mutableShowToast = LiveEvent<Boolean?>()
    val showToast: LiveData<Boolean?> = mutableShowToast
    private val mutableNavigate = LiveEvent<String?>()
    val navigate: LiveData<String?> = mutableNavigate
    private val mutableProgress = LiveEvent<Any?>()
    val progress: LiveData<Any?> = mutableProgress
    internal val mutableSubmitted = LiveEvent<Any?>()
    val submitted: LiveData<Any?> = mutableSubmitted
    private val mutableCollapsed = LiveEvent<Boolean?>()
    val collapsed: LiveData<Boolean?> = mutableCollapsed
    private val mutableExpanded = LiveEvent<Boolean?>()
    val expanded: LiveData<Boolean?> = mutableExpanded
    var hasSeenIntro = true

    // The feed screen's streams, by the types of the FeedCallback kinds that observe them.
    val selectedFilters: LiveData<Any?> = LiveEvent()
    val paymentRequest: LiveData<DiscountsFeedResponse.Animation> = LiveEvent()
    val tabs: LiveData<Footer> = LiveEvent()
    val loaderVisible: LiveData<List<Navigation>?> = LiveEvent()
    val routeEvent: LiveData<DiscountsFeedResponse.Preview> = LiveEvent()
    val offerEvent: LiveData<String?> = LiveEvent()
    val tabsVisible: LiveData<String?> = LiveEvent()
    val headerState: LiveData<Boolean> = LiveEvent()
    val errorMessage: LiveData<Boolean> = LiveEvent()
    val purchaseResult: LiveData<Boolean> = LiveEvent()
    /** The store the feed is for; store is its other name. */
    val locationUpdate: LiveData<StoreData> = MutableLiveData()
    val store: LiveData<StoreData>
        get() = locationUpdate
    val categoryImage: LiveData<HeaderBaseData> = LiveEvent()
    val reviewRequest: LiveData<Boolean> = LiveEvent()
    private val mutableFeedUpdate = LiveEvent<Any?>()
    val feedUpdate: LiveData<Any?> = mutableFeedUpdate
    var timerTick = 0
    var timer: CountDownTimer? = null

    /**
     * Returns true only when a hash was stored before and differs from the one in this feed. On
     * the first run nothing is stored yet, so this returns false.
     */
    private suspend fun hasAppDataChanged(feedData: DiscountsFeedResponse?): Boolean {
        val appDataHash = feedData?.settings?.appDataHash ?: return false
        // Read before the write below, so the comparison uses the previous value and not the one
        // just saved.
        val storedAppDataHash = dataStoreManager.expiryDate.first()
        dataStoreManager.dataStore.edit {
            StringPrefWriteAction(appDataHash)(it)
        }
        // The new hash has already been saved, so a second call with the same feed returns false.
        return storedAppDataHash != null && storedAppDataHash != appDataHash
    }

    /**
     * Loads the feed page of route (defaultRoute when route is null) near the user. The page goes
     * to feedUpdate and its rows to discounts, its store to locationUpdate, its preview to routeEvent,
     * its tabs to loaderVisible, its header to categoryImage, and showDialog asks for
     * a restart when the app's data changed since the last page; an unknown account (401) asks for
     * a login (errorMessage), any other failure shows the error (showContent).
     */
    suspend fun loadFeed(route: String?, defaultRoute: String?) {
        val response = networkDataSource.apiService.getPage(
            route ?: defaultRoute.orEmpty(),
            locationManager.latitude().toFloat(),
            locationManager.longitude().toFloat(),
            null,
            null,
            null
        )
        mutableShowSpinner.value = false
        if (response is SuccessResponse) {
            val page = response.body.data
            mutableFeedUpdate.value = page
            mutableDiscounts.value = page?.feed
            page?.settings?.footer?.let { (tabs as LiveEvent<Footer>).setValue(it) }
            // The page's store (the location row's address; a tap on it opens the store) and its specials' preview.
            page?.let { (locationUpdate as MutableLiveData<StoreData>).value = it.store }
            page?.preview?.let { (routeEvent as LiveEvent<DiscountsFeedResponse.Preview>).setValue(it) }
            // The page's tab bar (its pages, each a tab).
            page?.navigation?.let { (loaderVisible as LiveEvent<List<Navigation>?>).setValue(it) }
            mutableShowDialog.value = hasAppDataChanged(page)
            // The page's header (its title and the top bar's side items) comes with it.
            val header = networkDataSource.apiService.getUserHeader(
                locationManager.latitude().toString(), locationManager.longitude().toString(), route ?: defaultRoute)
            if (header is SuccessResponse) header.body.data?.let { (categoryImage as LiveEvent<HeaderBaseData>).setValue(it) }
        } else if (response is ErrorResponse && response.code == 401) {
            // The server does not know the account: the feed asks for a login (errorMessage).
            (errorMessage as LiveEvent<Boolean>).setValue(true)
        } else {
            mutableShowContent.value = true
        }
    }

    fun openRoute(actionRoute: String) {
        mutableShowSpinner.value = true
        // Falls back to an empty map when no "option_box" item exists, so the request still goes
        // out with whatever the modal adds.
        val dataSend =
            discounts.value?.find { it?.type == "option_box" }?.element?.dataToSend
                ?: HashMap<String, String>()
        val phoneNumberData =
            discounts.value?.find { it?.type == "modal_items" }?.element?.dataToSend
                ?: HashMap<String, String>()
        // On a key clash, the "modal_items" value overwrites the "option_box" value.
        dataSend.putAll(phoneNumberData)
        // Base URL without its trailing slash
        viewModelScope.launch(
            block = LoadRouteCoroutine(this, BuildConfig.BASE_URL.removeSuffix("/"), actionRoute, dataSend)
        )
    }

    override fun onCleared() {
        // Stops the countdown so it does not keep ticking after the ViewModel is gone.
        timer?.cancel()
    }

    companion object {
        private val CACHE_DURATION = 5.minutes
    }
}
