/*
 * Shows the sign-in screen, colors it with the primary color and fills its texts from the stored
 * app config, then hands the email field's editor action and both buttons to listeners built
 * around this fragment. performLogin runs the sign-in chain strictly in order: authenticate the
 * code, store the token, check the app version and persist its data, fetch and save the user, and,
 * only when the version reports a loyalty type, load the loyalty card and the user header. A
 * failed version or user step shows a dialog and returns before navigation. On success, the host
 * activity captured in onAttach navigates to the main screen and a login event is logged.
 */
package com.torlarel.app.login.v2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.paytronix.parkers.R
import app.base.BaseFragment
import app.binding.LoginSignUpBinding
import app.carwash2.ActionHandler
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import helpers.LinkBinder
import app.core5.UserIdProvider
import app.util3.EventTracker
import app.location.LocationManager
import app.login.LoginClickListener
import app.login.LoginEditorActionListener
import app.login.LoginSignUpHandler
import app.loyalty.store.LoyaltyCardRepository
import com.google.gson.Gson as JsonMapper
import app.analytics.Analytics as Logs
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.Authentication
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.LoyaltyUserCard
import com.torlarel.app.model.User
import com.torlarel.app.network.ApiResponse
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.HashMap
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class LoginSignUpMainFragment : BaseFragment(8) {
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    @Inject lateinit var locationManager: LocationManager
    /**
     * Assigned in onAttach from the host activity; performLogin reaches it only through a safe
     * call.
     */
    private var loginSignUpHandler: LoginSignUpHandler? = null
    lateinit var binding: LoginSignUpBinding

    @Inject
    lateinit var rtService: RtService

    /**
     * Rethrows with a clearer message when the host activity does not implement
     * LoginSignUpHandler, so attaching to any other activity fails at once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            loginSignUpHandler = activity as LoginSignUpHandler
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement LoginSignUpHandler")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_login_signup, container, false)

        // binding is lateinit and first assigned here, so reading it before onCreateView throws.
        binding = LoginSignUpBinding.bind(view)

        (binding.btnSignup.background as GradientDrawable).setColor(
            Color.parseColor(
                AppConfig2.primaryColor
            )
        )

        binding.btnSignup.setOnClickListener(LoginClickListener(this, 0))
        // Blocks the calling thread until the repository returns the config; a null config leaves
        // the four texts below null.
        val appConfig = runBlocking(EmptyCoroutineContext) { dataStoreManager.getAppConfig() }
        binding.tvLogin.text = appConfig?.signinTitle
        binding.tvInstr.text = appConfig?.signinCopy
        binding.etEmail.hint = appConfig?.signinInput
        binding.btnSignup.text = appConfig?.signinButton
        val drawables = binding.tvLogin.compoundDrawables
        // Index 1 of compoundDrawables is tvLogin's top drawable, tinted with the same primary
        // color as the sign-up button.
        drawables[1].setColorFilter(Color.parseColor(AppConfig2.primaryColor), PorterDuff.Mode.SRC_IN)
        binding.etEmail.setOnEditorActionListener(LoginEditorActionListener(this, 0))

        // Uses the server terms copy when present, else the R.string.tos resource, and parses
        // either as HTML; the FROM_HTML_MODE_COMPACT overload is used only from API 24 (N) on.
        fun getFormattedText(): CharSequence? {
            val data = appConfig?.appLoginData
            val tosString = data?.termsCopy
            val formattedString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(tosString ?: getString(R.string.tos), Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(tosString ?: getString(R.string.tos))
            }
            return formattedString
        }

        binding.tos.text = getFormattedText()
        LinkBinder.bind(binding.tos, ActionHandler(this, 7))
        binding.btnSkip.setOnClickListener(LoginClickListener(this, 1))
        return binding.root
    }

    /**
     * Each rtService call is awaited in turn, and whether the result is a SuccessResponse or an
     * ErrorResponse picks the branch. The keyboard is hidden only when some view in the activity
     * has focus.
     */
    suspend fun performLogin(code: String) {
        var imm: InputMethodManager
        var view = requireActivity().currentFocus
        if (view != null) {
            imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        val deviceId = UserIdProvider.getDeviceId(requireContext())
        // The same platform id goes to both the authenticate and the checkAppVersion requests.
        val platformId = resources.getInteger(R.integer.platform_id)

        // Get the version name
        var versionName: String? = null
        // A NameNotFoundException shows an error dialog and stops login before any request is
        // made.
        try {
            // Get the package information of the activity
            val pInfo: PackageInfo = requireActivity().packageManager
                .getPackageInfo(requireActivity().packageName, 0)
            // Access version information
            versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Dialogs.showErrorDialog(context, "Failed to load your information. Try again later")
            return
        }

        Logs.tree.info()
        // The last authenticate argument is the device's UTC offset with the colon removed; for
        // example, +05:30 becomes "+0530", and a zero offset gives "Z".
        val dialog = Dialogs.createLoaderDialog(requireContext(), true)
        // The injected holder carries the API client used for all requests
        var res: ApiResponse<*> = rtService.rtService.authenticate(
            code, deviceId,
            "2024070409",
            "42.02.01",
            Build.MODEL,
            Build.VERSION.RELEASE,
            platformId,
            OffsetDateTime.now(ZoneId.systemDefault()).offset.toString().replace(":", "")
        )
        // The loader is cancelled whatever the result, before either branch runs.
        dialog?.cancel()

        if (res is SuccessResponse<*>) {
            val authentication = res.data as Authentication
            // The token is kept on AppConfig2 and saved through AppConfig before the next
            // requests; if a later step fails, it stays stored.
            AppConfig2.authToken = authentication.authenticationData.token
            AppConfig.saveAuthenticationData(authentication.authenticationData)

            res = rtService.rtService.checkAppVersion(
                UserIdProvider.getDeviceId(requireContext()), "Android", platformId, versionName
            )
            if (res !is SuccessResponse<*>) {
                Dialogs.showErrorDialog(requireContext(), "Cannot connect to internet. Try again later.")
                return
            }

            // res.data is a BaseResponse2 wrapping the AppVersion; a null inner value is still
            // saved, and Gson writes it as "null".
            var appVersion = (res.data as BaseResponse2<*>).data as AppVersion?
            dataStoreManager.saveAppVersionData(appVersion)
            // The whole version, its appConfig and its integrations go under three separate
            // preference keys, each written with apply().
            AppConfig.prefs.edit().putString(
                "appversiondata", JsonMapper().toJson(appVersion)
            ).apply()
            AppConfig.prefs.edit().putString(
                "APPCONFIG", JsonMapper().toJson(appVersion?.appConfig)
            ).apply()
            AppConfig.prefs.edit().putString(
                "Integrations", JsonMapper().toJson(appVersion?.integrations)
            ).apply()

            // Retrieve the current user associated to the session
            res = rtService.rtService.getCurrentUser()
            // A failed user fetch shows the server message and stops before navigation.
            if (res !is SuccessResponse<*>) {
                Dialogs.showErrorDialog(
                    requireContext(), (res as ErrorResponse<*>).message
                )
                return
            }
            val userData: User = res.data as User
            AppConfig.saveUser(userData)
            // The loyalty and header requests run only when loyaltyType is neither null nor empty;
            // otherwise control goes straight to navigation.
            if (!appVersion?.featuresData?.loyaltyType.isNullOrEmpty()) {
                res = rtService.rtService.getLoyaltyUserCard()
                if (res !is SuccessResponse<*>) {
                    // Only a 405 turns loyalty off; any other error leaves the loyalty flag
                    // unchanged.
                    if (res is ErrorResponse<*>) {
                        val error = res as ErrorResponse<*>
                        when (error.code) {
                            405 -> {
                                AppConfig.setLoyaltyEnabled(false)
                            }
                        }
                    }
                } else {
                    // On success, the card is saved even when its data is null, and loyalty is
                    // turned on.
                    val loyalty: BaseResponse2<LoyaltyUserCard?> = res.data as BaseResponse2<LoyaltyUserCard?>

                    dataStoreManager.saveLoyaltyCard(loyalty.data)
                    AppConfig.setLoyaltyEnabled(true)
                }

                // Sends the current coordinates as strings; on failure the error is ignored and
                // AppConfig2.headerData keeps its earlier value.
                res = rtService.rtService.getUserHeader(
                    locationManager.latitude.toString(),
                    locationManager.longitude.toString(),
                    null
                )
                if (res is SuccessResponse<*>) {
                    val header: BaseResponse2<HeaderBaseData?> = res.data as BaseResponse2<HeaderBaseData?>
                    AppConfig2.headerData = header.data
                }
            }

            // Navigation happens before the event is logged, and the email is read back from the
            // user saved by AppConfig.saveUser above.
            loginSignUpHandler?.let { handler ->
                handler.navigateToMain()
                val map: MutableMap<String, String> = HashMap()
                val user: User = AppConfig.getUser()
                map["email"] = user.userData.email
                EventTracker.logEvent2("Login", map)
            }
        } else if (res is ErrorResponse<*>) {
            val error = res as ErrorResponse<*>
            when (error.code) {
                // 400 and 401 share the sign-up error text; 40001 is shown as a connectivity
                // failure; every other code shows the server message.
                400, 401 -> {
                    Dialogs.showErrorDialog(
                        requireContext(), getString(R.string.signup_err_401)
                    )
                }

                40001 -> {
                    Dialogs.showErrorDialog(
                        requireContext(), "Cannot connect to internet. Try again later."
                    )
                }

                else -> {
                    // Other error codes show the server message
                    Dialogs.showErrorDialog(requireContext(), error.message)
                }
            }
        }
    }
}
