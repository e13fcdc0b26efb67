/*
 * Hosts the login and sign-up navigation flow and sends the user to MainActivity when it ends.
 * onCreate must run first: it wires the binding, finds the NavHostController, inflates the login
 * graph and hands it to a coroutine that applies the theme, then observes the view model. Back
 * handling reads the stored AppVersion and, by its login-type version, either blocks back, asks
 * for confirmation or lets it through. The network callback registered in onCreate is kept in a
 * field so onDestroy can unregister that same instance.
 */
package com.torlarel.app.login

import app.login.flow.applyTheme
import app.login.flow.deleteAccount
import app.base.CallbackDispatcher
import app.contacts.ObserverAdapter
import app.util3.EventTracker
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import app.login.LoginSignUpHandler
import com.paytronix.parkers.BuildConfig
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.RouteNavigationListener
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.RouteInfo
import app.binding.LoginSignUpBinding
import app.loyalty.store.LoyaltyCardRepository
import app.loyalty.OpenUrlEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.network.RtService
import app.login.flow.InjectingActivity
import app.login.flow.NavDestinationHandler
import app.login.flow.ScopedViewModel
import app.core2.AppConfig
import app.core2.Dialogs
import java.util.HashMap
import kotlin.coroutines.EmptyCoroutineContext

class LoginSignUpActivity : InjectingActivity(0), RouteNavigationListener, LoginSignUpHandler {

    /**
     * Created lazily and scoped to this activity; its loading value toggles the loader and its
     * state feeds the ObserverAdapter set up in onCreate.
     */
    private val viewModel: ScopedViewModel by viewModels()

    lateinit var rtService: RtService

    /**
     * Null until onCreate sets it, so each ?. call made before then does nothing.
     */
    var navController: NavHostController? = null
    lateinit var dataStoreManager: LoyaltyCardRepository

    /**
     * Holds the registered instance, because unregistering needs that exact object.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun openRoute(routeInfo: RouteInfo?) {
    }

    override fun onRetry() {
        // Popping inclusively removes the current destination itself, returning to the one below;
        // the non-empty check keeps the !! on currentDestination from running on an empty stack.
        if (navController?.currentBackStack?.value?.isNotEmpty() == true) {
            val current = navController?.currentDestination
            navController?.popBackStack(current!!.id, true)
        }
    }

    override fun onClose() {
        // finish() inside navigateToMain does not stop this method, so the Login event is still
        // logged afterwards.
        navigateToMain()
        val user = AppConfig.getUser()
        val map = HashMap<String, Any>()
        map["email"] = user.userData.email
        EventTracker.logEvent("Login", map)
    }

    override fun openUrl(url: String) {
        // Does nothing if navController has not been set yet.
        navController?.navigate(OpenUrlEvent(url))
    }

    override fun onBackPressed() {
        // Blocks the main thread until the repository returns; a null result skips both checks
        // below and falls through to the default back.
        val config: AppVersion? = runBlocking(EmptyCoroutineContext) {
            dataStoreManager.getAppVersion()
        }
        val loginData = config?.appConfig?.appLoginData
        config?.appConfig?.appLoginType?.version?.let {
            // Version 4 swallows back on these two destinations; on any other destination it falls
            // through.
            if (it == 4L) {
                if (navController?.currentDestination?.id == R.id.loyaltyLoginContainerFragment) {
                    return
                }

                if (navController?.currentDestination?.id == R.id.recoveryEmailFragment) {
                    return
                }
            }
        }

        config?.appConfig?.appLoginType?.version?.let { loginType ->
            if (loginType == 3L) {
                Dialogs.showDialog(
                    this,
                    R.drawable.ic_error,
                    loginData?.leaveSignUpSubject,
                    loginData?.leaveSignUpDescription,
                    loginData?.leaveSignUpContinue,
                    loginData?.leaveSignUpLeave
                ) {
                    super.onBackPressed()
                }
                return
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Initialize binding
        val binding = LoginSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These flags let the layout draw behind the system bars, so the inset listener below pads
        // the root by the bar heights to keep content visible.
        binding.root.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Handle window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windows ->
            val inset = windows.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = inset.top, bottom = inset.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            windows
        }

        // Navigation setup
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        navController = navHostFragment!!.navController as NavHostController?
        val graph = navController!!.navInflater.inflate(R.navigation.login_navigation)
        // Runs on every destination change, with the binding and both configs captured once here.
        navController!!.addOnDestinationChangedListener(NavDestinationHandler(binding, AppConfig.getLoyaltyConfig(), AppConfig.getVersion()))

        // Handle back pressed
        binding.ivBack.setOnClickListener {
            // The toolbar back arrow obeys the same login-type rules as system back.
            onBackPressed()
        }

        // Apply theme
        lifecycleScope.launch {
            // Tied to lifecycleScope, so it is cancelled if the activity is destroyed first.
            applyThemeBasedOnAgeGate(binding, graph, navHostFragment)
        }

        // Quit button
        binding.quit.setOnClickListener {
            // Unlike onClose, quitting logs no Login event.
            navigateToMain()
        }

        // Register for network changes
        val callback = object : ConnectivityManager.NetworkCallback() {
        }
        // The callback overrides nothing; it is stored only so onDestroy can unregister it.
        networkCallback = callback
        (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.registerDefaultNetworkCallback(callback)

        // View Model LiveData observation
        viewModel.loading.observe(this) { isLoading ->
            binding.loader.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        // A finished login step hands its state here, and the login flow goes on with it.
        viewModel.state.observe(this, ObserverAdapter(1, CallbackDispatcher(11, binding, this)))

        // Settings' "Delete account" opens this screen by name: once confirmed, the account goes;
        // cancelled, the user is back on Settings.
        if (intent.getStringExtra("screen") == "deleteAccount") {
            Dialogs.showMessageDialog(this, R.drawable.ic_error, getString(R.string.delete_account_subject),
                getString(R.string.delete_account_description), getString(R.string.delete_account_confirm),
                getString(android.R.string.cancel), object : app.core2.ConfirmListener {
                    override fun onConfirm() {
                        // The suspend call runs in lifecycleScope and is cancelled with the
                        // activity.
                        lifecycleScope.launch { deleteAccount(this@LoginSignUpActivity, BuildConfig.BASE_URL) }
                    }

                    // Finishing leaves the user on the screen that opened this one.
                    override fun onCancel() = finish()
                })
        }
    }

    private suspend fun applyThemeBasedOnAgeGate(
        binding: LoginSignUpBinding,
        graph: NavGraph,
        navHostFragment: NavHostFragment
    ) {
        binding.apply {
            // Sets a white navigation bar with dark icons before applyTheme runs.
            window.navigationBarColor = ContextCompat.getColor(this@LoginSignUpActivity, R.color.white)
            WindowCompat.getInsetsController(window, root).isAppearanceLightNavigationBars = true
            toolbar.setBackgroundColor(getColor(R.color.white))
        }
        // The login type picks the graph's start, and the toolbar takes the app's theme.
        applyTheme(this, binding, graph, navHostFragment)
    }

    override fun navigateToMain() {
        val mainActIntent = Intent(this, MainActivity::class.java).apply {
            // Both extras are always true, whether the user arrives by close, quit or a finished
            // flow.
            putExtra("user_signed_up", true)
            putExtra("show_rewards_sign_up", true)
        }

        startActivity(mainActIntent)
        // Finishing removes the login screen, so back from MainActivity does not return here.
        finish()
    }

    override fun onDestroy() {
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(it)
        }
        // Clearing the field means a second cleanup would not unregister the same callback twice.
        networkCallback = null
        super.onDestroy()
    }

    /** Shows the offline banner when the network is lost (NetworkWatcher mode 0), as MainActivity does. */
    fun showOfflineFrameLayout() {
        findViewById<View>(R.id.offlineFrameLayout)?.visibility = View.VISIBLE
    }
}
