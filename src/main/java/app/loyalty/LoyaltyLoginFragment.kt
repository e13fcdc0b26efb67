/*
 * Shows a loyalty-card login screen and signs the user in against the loyalty API. onCreateView
 * reads the stored app version and loyalty config once, then uses the config to choose between the
 * standard and web-based login layouts and to set labels, hints and keyboard types. The login
 * button and the keyboard Done action both launch performLogin in the lifecycle scope.
 * performLogin checks the fields, authenticates and loads header data. It then either reports
 * success to the activity-scoped view model when hosted in LoginSignUpActivity, or stores the
 * user's card, refreshes the token and navigates within MainActivity. The version and config are
 * captured when the view is created, so later changes to the stored values only take effect after
 * the view is rebuilt.
 */
package app.loyalty

import app.base.BaseFragment
import app.callbacks2.SessionDispatcher
import app.core2.ActionType
import app.core2.AppConfig
import app.core2.Dialogs
import app.core2.HomeTab
import app.core5.UserIdProvider
import app.location.LocationManager
import app.login.flow.ScopedViewModel
import app.loyalty.store.LoyaltyCardRepository
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.paytronix.parkers.R
import com.paytronix.parkers.databinding.FragmentLoyaltyLoginBinding
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.LoyaltyContainerFragment
import com.torlarel.app.login.LoginSignUpActivity
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.CheckAuthenticationData
import com.torlarel.app.model.Feature
import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.model.LoyaltyUserCard
import dagger.hilt.android.AndroidEntryPoint
import java.time.OffsetDateTime
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.await

@AndroidEntryPoint
class LoyaltyLoginFragment: BaseFragment() {

    /**
     * Supplies the app version and loyalty config flows read in onCreateView, and saves the card
     * fetched after login.
     */
    @Inject
    lateinit var dataStoreManager: LoyaltyCardRepository

    /**
     * Assigned in onCreateView; performLogin reads the input fields through it, so it may only run
     * once the view exists.
     */
    lateinit var b: FragmentLoyaltyLoginBinding
    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var rtService: RtService

    /**
     * Scoped to the hosting activity, so the activity and its other fragments observe the
     * Pair(true, null) that performLogin posts after a login from LoginSignUpActivity.
     */
    private val viewModel: ScopedViewModel by activityViewModels()

    /**
     * Runs the whole login sequence as a chain of suspending API calls and returns early on
     * invalid input, a failed login or a LoginSignUpActivity host.
     */
    suspend fun performLogin(appMinimumVersion: Long?, loyaltyConfig: LoyaltyConfig?) {
        var valid = true

        // A null config or passwordField counts as not required, so in that case an empty password
        // passes the check.
        val required = if (loyaltyConfig?.passwordField?.required == true) true else false
        // Both checks run before the early return, so both fields can show their error at the same
        // time.
        if (b.edtUsername.text.toString().isEmpty()) {
            valid = false
            b.loginCardInput.error = "Field cannot be empty"
        }
        if (b.editPassword.text.toString().isEmpty() && required) {
            valid = false
            b.loginPinInput.error = "Field cannot be empty"
        }

        if (!valid) {
            return
        }

        val loaderDialog = Dialogs.createLoaderDialog(requireContext(), true)

        b.btnLogin.isClickable = false

        // Only a minimum version of 3 together with a LoginSignUpActivity host calls
        // loginLoyaltyAuthenticate. For example, version 2 on either host, or version 3 in
        // MainActivity, uses loginLoyaltyExtra.
        val requestHeader = if (appMinimumVersion == 3L) {
            if(activity is LoginSignUpActivity) {
                rtService.api.loginLoyaltyAuthenticate(b.edtUsername.text.toString(), b.editPassword.text.toString())
            } else {
                rtService.api.loginLoyaltyExtra(b.edtUsername.text.toString(), b.editPassword.text.toString())
            }
        } else {
            rtService.api.loginLoyaltyExtra(b.edtUsername.text.toString(), b.editPassword.text.toString())
        }

        // Cancelled before the result is checked, so the loader closes whether the call succeeded
        // or not.
        loaderDialog?.cancel()

        // Any result that is not a SuccessResponse re-enables the button and puts a single-space
        // error on both inputs, which shows the error styling without any message text.
        if (requestHeader !is SuccessResponse) {
            b.btnLogin.isClickable = true
            b.loginPinInput.error = " "
            b.loginCardInput.error = " "
            return
        }
        b.btnLogin.isClickable = true

        // Uses the same condition as the authenticate branch, so the cast to
        // CheckAuthenticationData only happens when that endpoint produced the data. Its authToken
        // goes into currentStoreId and the data is persisted.
        if (appMinimumVersion == 3L && activity is LoginSignUpActivity) {
            var data: CheckAuthenticationData? = null
            val appData = requestHeader.data as CheckAuthenticationData
            data = appData
            AppConfig.currentStoreId = data.authToken
            AppConfig.saveCheckAuthenticationData(data)
            AppConfig.saveLoggedInUser(data)

        }

        // Runs for both hosts, sending the current latitude and longitude as strings.
        val feHeader = rtService.api.getUserHeader(locationManager.latitude.toString(), locationManager.longitude.toString(), null)

        if (feHeader is SuccessResponse) {
            // When this fragment sits two levels below a LoyaltyContainerFragment, its stats item
            // is rebound to the new sub-header; with any other hierarchy the safe cast skips the
            // rebind.
            AppConfig.headerData = (feHeader.data as BaseResponse2<HeaderBaseData>).data
            // The Rewards tab the card is linked in shows the new points (its page may open over it).
            (parentFragment?.parentFragment as? LoyaltyContainerFragment)?.let { it.statsItem!!.bind(AppConfig.headerData!!.getSubHeader(), SessionDispatcher(it, 2)) }
        }

        // If activity is the loginActivity, we return early without making more api calls.
        if (activity is LoginSignUpActivity) {
            // Signals success to observers of the shared view model and skips the card fetch,
            // token refresh and navigation below.
            viewModel.state.value = Pair(true, null)
            return
        }

        // Reached only from hosts other than LoginSignUpActivity.
        val userCard = rtService.api.getLoyaltyUserCard()

        if (userCard is SuccessResponse) {
            AppConfig.setHasLoyaltyCard(true)
            val data = (userCard.data as BaseResponse2<LoyaltyUserCard>).data
            dataStoreManager.saveLoyaltyCard(data)
            // refresh the auth token and store the new one
            try {
                // The refresh call sends the stored refresh token, the user id, the platform id,
                // the device model, the OS release and the current UTC offset with its colon
                // removed. For example, "+05:30" becomes "+0530", while UTC is rendered as "Z".
                val refreshToken =
                    rtService.api.refreshSmsToken(AppConfig.prefs.getString("refresh_auth_token", null),
                        UserIdProvider.getUserId(requireContext()),
                        resources.getInteger(R.integer.platform_id), "2024070409", "42.02.01",
                        android.os.Build.MODEL,
                        Build.VERSION.RELEASE.toString(),
                        OffsetDateTime
                            .now(ZoneId.systemDefault()).offset.toString().replace(":","")).await()

                // Replaces currentStoreId only when the response carries a token; saveTokenData
                // still runs whatever the data holds.
                refreshToken.data?.token?.let { AppConfig.currentStoreId = it.toString() }

                AppConfig.saveTokenData(refreshToken.data)
            } catch (e: Exception) {
              // no-op
            }
        } else if (userCard is ErrorResponse && userCard.code == 405) {
            // Only a 405 error clears the card flag; any other failure leaves its previous value.
            AppConfig.setHasLoyaltyCard(false)
        }

        // With a pageId, one back-stack entry is popped when more than one exists and the
        // configured page opens. Otherwise the points/rewards tab is selected. Both steps do
        // nothing unless the host is a MainActivity.
        if (loyaltyConfig?.pageId != null) {
            if (requireActivity().supportFragmentManager.backStackEntryCount > 1) {
                requireActivity().supportFragmentManager.popBackStack()
            }
            // Builds a page route from the config's pageId and title.
            val feature = Feature(
                "",
                loyaltyConfig.pageId,
                ActionType.PAGE.routeType,
                -1,
                loyaltyConfig.title.toString())

            (activity as? MainActivity)?.navigateToFeature(feature, null)

        } else {
            val selectTab = activity as? MainActivity
            selectTab?.selectTab(HomeTab.POINT_REWARD )

        }
    }


    /**
     * Builds the view from the stored config and wires every listener. Its locals are captured by
     * the listener lambdas.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        b = FragmentLoyaltyLoginBinding.inflate(inflater, container, false)

        (b.btnLogin.background as GradientDrawable).setColor(Color.parseColor(AppConfig.primaryColor))

        // runBlocking waits for the first emitted value. If the flow completes without one,
        // firstOrNull gives null and performLogin receives a null version, which selects
        // loginLoyaltyExtra.
        val appVersion: AppVersion? = runBlocking {
            dataStoreManager.appVersionFlow.firstOrNull()
        }

        val loyaltyConfig = runBlocking {
            dataStoreManager.readLoyaltyConfig.firstOrNull()
        }

        // With a config present, exactly one of the two layouts is visible; a null config hides
        // both.
        b.standardLogin.visibility = if (loyaltyConfig != null && !loyaltyConfig.advancedWebview) View.VISIBLE else View.GONE
        b.advancedWebLogin.visibility = if (loyaltyConfig != null && loyaltyConfig.advancedWebview) View.VISIBLE else View.GONE

        b.btnAdvancedWebLogin.backgroundTintList = ColorStateList.valueOf(Color.parseColor(AppConfig.primaryColor))
        b.btnAdvancedWebLogin.text = loyaltyConfig?.loginButton

        // Does nothing when the config has no pageId.
        b.btnAdvancedWebLogin.setOnClickListener {

            if (loyaltyConfig?.pageId != null) {
                if (requireActivity().supportFragmentManager.backStackEntryCount > 1) {
                    requireActivity().supportFragmentManager.popBackStack()
                }
                val feature = Feature(
                    "",
                    loyaltyConfig.pageId,
                    ActionType.PAGE.routeType,
                    -1,
                    loyaltyConfig.title.toString())

                (activity as? MainActivity)?.navigateToFeature(feature, null)

            }
        }

        b.btnLogin.text = loyaltyConfig?.loginButton

        // Each tap starts a new coroutine; performLogin makes the button unclickable only for the
        // duration of the login request.
        b.btnLogin.setOnClickListener {
            lifecycleScope.launch {
                performLogin(appVersion?.minimumVersion, loyaltyConfig)
            }
        }


        // Only IME_ACTION_DONE is consumed; any other action returns false, so default editor
        // handling continues.
        b.editPassword.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                lifecycleScope.launch {
                    performLogin(appVersion?.minimumVersion, loyaltyConfig)
                }
                true
            } else false
        }

        // The config's forgotPassword text drives both links; when it is null, both are hidden and
        // no listeners are set.
        if (loyaltyConfig?.forgotPassword == null) {
            b.forgotPass.visibility = View.GONE
            b.forgotPass2.visibility = View.GONE
        } else {

            b.forgotPass.setTextColor(Color.parseColor(AppConfig.primaryColor))
            b.forgotPass.text = loyaltyConfig.forgotPassword
            b.forgotPass.setOnClickListener {

                // Passes the config's registrationUrl as WEB_URL, and the password title and
                // subtitle through toString, so a null value arrives as the text "null".
                val loyaltyLoginWebView = LoyaltyPasswordWebView().apply {
                arguments = Bundle().apply {
                        putString("WEB_URL",loyaltyConfig.registrationUrl)
                        putString("TITLE",loyaltyConfig.titlePassword.toString())
                        putString("SUBTITLE",loyaltyConfig.subTitlePassword.toString())

                    }
                }
                // Adds the page to loginContainer when that container holds no fragment, and to
                // the other frame otherwise. Hiding this fragment and adding the transaction to
                // the back stack means Back removes the page and shows this screen again.
                parentFragmentManager.beginTransaction()
                    .add(if (parentFragmentManager.findFragmentById(R.id.loginContainer) == null) R.id.loginContainer else R.id.newrelic_ignoreFrame, loyaltyLoginWebView)
                    .hide(this)
                    .addToBackStack(null).commit()

            }

            b.forgotPass2.setTextColor(Color.parseColor(AppConfig.primaryColor))
            b.forgotPass2.text = loyaltyConfig.forgotPassword
            // Opens the same password page as forgotPass, for the second layout.
            b.forgotPass2.setOnClickListener {

                val loyaltyLoginWebView = LoyaltyPasswordWebView().apply {
                    arguments = Bundle().apply {
                        putString("WEB_URL",loyaltyConfig.registrationUrl)
                        putString("TITLE",loyaltyConfig.titlePassword.toString())
                        putString("SUBTITLE",loyaltyConfig.subTitlePassword.toString())

                    }
                }
                parentFragmentManager.beginTransaction()
                    .add(if (parentFragmentManager.findFragmentById(R.id.loginContainer) == null) R.id.loginContainer else R.id.newrelic_ignoreFrame, loyaltyLoginWebView)
                    .hide(this)
                    .addToBackStack(null).commit()


            }
        }


        b.loginSubject.text = loyaltyConfig?.loginSubject
        b.loginBody.text = loyaltyConfig?.loginBody

        b.loginSubject2.text = loyaltyConfig?.loginSubject
        b.loginBody2.text = loyaltyConfig?.loginBody

        b.loginCardInput.hint = loyaltyConfig?.loginCardInput
        b.loginPinInput.hint = loyaltyConfig?.loginPinInput

        // Tapping a field clears only that field's error.
        b.edtUsername.setOnClickListener {
            b.loginCardInput.error = null
        }
        b.editPassword.setOnClickListener {
            b.loginPinInput.error = null
        }

        // The PIN input is hidden only when the config explicitly sets hidden to true.
        b.loginPinInput.visibility = if (loyaltyConfig?.passwordField?.hidden == true) View.GONE else View.VISIBLE

        // A null keyboard type makes equals return false, so it takes the text branch. Matching
        // ignores case, so "PIN" also switches both fields to numeric input. In the text branch
        // only the password field's input type changes.
        if (loyaltyConfig?.loginKeyboardType.equals("pin", true)) {
            b.edtUsername.inputType = InputType.TYPE_CLASS_NUMBER
            b.editPassword.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            b.editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        }
        // Returns the root of the binding inflated above.
        return b.root
    }

}
