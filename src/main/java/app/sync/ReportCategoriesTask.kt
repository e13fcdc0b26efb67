package app.sync

import android.content.Context
import apm.locator.ServiceLocator
import app.bugreport2.Dispatcher
import app.carwash.ReportCategoriesCallback
import app.config2.ConfigFlags
import app.config2.TokenMappingConfig
import app.core3.ActivityProvider
import app.core3.LaunchTask
import app.dispatch3.CallbackDispatcher
import com.instabug.library.networkv2.request.Request as NetworkRequest
import app.network.NetworkRequestBuilder
import app.params.RequestParameterProvider
import app.settings.SettingsState
import app.util3.RequestUtils
import bugreport.BugReportConsent
import com.bumptech.glide.e_2
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.LocaleUtils
import com.instabug.library.util.TaskDebouncer
import com.instabug.library.util.TimeUtils
import java.util.function.Consumer

/**
 * Acts as one of two tasks, chosen by type: 0 fetches report categories, any other value requests
 * the mapped token. Each type's methods cast executor and config to that type's classes.
 */
class ReportCategoriesTask : LaunchTask, Consumer<String?> {
    // 0 fetches report categories, any other value requests the mapped token
    @JvmField
    val type: Int

    // NetworkManager for type 0, request callback otherwise
    @JvmField
    val executor: Any

    // TaskDebouncer for type 0, token mapping configuration otherwise
    @JvmField
    val config: Any

    /**
     * The report-categories variant, debounced at 3000.
     */
    constructor() : super() {
        type = 0
        executor = NetworkManager()
        config = TaskDebouncer(3000L)
    }

    /**
     * The mapped-token variant; the Dispatcher receives this task as the request callback.
     */
    constructor(tokenMappingConfigs: TokenMappingConfig) : super() {
        type = 1
        config = tokenMappingConfigs
        executor = Dispatcher(this, 24)
    }

    companion object {
        @JvmField
        var instance: ReportCategoriesTask? = null

        /**
         * Synchronized so concurrent first calls create only one type-0 instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ReportCategoriesTask? {
            if (instance == null) instance = ReportCategoriesTask()
            return instance
        }
    }

    override fun performWork() {
        when (type) {
            0 -> {
                // Get user locale
                val context: Context? = ActivityProvider.getContext()
                var locale: String? = null
                // locale stays null when no context is available, and a null locale always goes
                // through the throttle check.
                if (context != null) locale = LocaleUtils.getCurrentLocaleResolved(context)
                val localeSharedPrefs: String? = BugReportConsent.lastFetchedLocale

                // We want to keep the last fetched time for the locale null to check on subsequent users changing the locale
                // So if the locale changed we don't throttle the request
                if (locale == null || locale == localeSharedPrefs) {
                    val lastFetchedTime = ServiceLocator.getSharedPreferences()
                        ?.getLong("report_categories_fetched_time", 0L) ?: 0L
                    // Returns without fetching unless the stored fetch time is older than 86400000
                    // (24 hours in ms). A missing time reads as 0, so the first fetch is never
                    // throttled.
                    if (!TimeUtils.hasXHoursPassed(lastFetchedTime, 86400000L)) {
                        return
                    }
                }
                runIfContextAvailable({ fetchReportCategories(locale) }, "CORE")
            }

            else -> {
                val manager = NetworkManager()
                val builder = NetworkRequestBuilder()
                builder.url = "/mapped_token"
                builder.method = "GET"
                builder.parameterProvider = RequestParameterProvider()
                // The cast only succeeds on an instance built with a TokenMappingConfig; a type-0
                // instance throws ClassCastException here.
                // Sent at once on a background thread: the library's doRequest waits for its own online state, which only
                // its own build sets up.
                val request = builder.build()
                app.executor.ExecutorHelper.execute { manager.doRequestOnSameThread(1, request, true, executor as Dispatcher) }
            }
        }
    }

    /** The mapped-token answer's token (the Dispatcher's kind 24 hands it here). */
    override fun accept(token: String?) = setMappingToken(token)

    /**
     * Set the mapping token
     *
     * @param token
     */
    fun setMappingToken(token: String?) {
        // Throws ClassCastException on the no-argument instance, where config is a TaskDebouncer.
        val configs = config as TokenMappingConfig
        // Null, empty or unchanged tokens are ignored while mapping is enabled. When mapping is
        // disabled, the stored token is always reset to "".
        if (token != null && token.isNotEmpty() && token != configs.mappedAppToken && configs.isTokenMappingEnabled
        ) {
            configs.mappedAppToken = token
            ConfigFlags.tokenMappingEnabledPref.set(true)
            SettingsState.getInstance().isMetadataCallbackEnabled = true
            val c: Context? = ActivityProvider.getContext()
            // User attributes are synced only if a context exists; the token is stored either way.
            if (c != null) CallbackDispatcher.create(c).syncUserAttributes()
        } else if (!configs.isTokenMappingEnabled) {
            configs.mappedAppToken = ""
        }
    }

    /**
     * get report categories
     *
     * @param locale locale sent with the request
     */
    fun fetchReportCategories(locale: String?) {
        e_2.q("IBG-BR", "Getting report categories for this application")
        val builder = NetworkRequestBuilder()
        builder.url = "/application_categories"
        builder.method = "GET"
        RequestUtils.addParameter("locale", locale, builder)
        builder.cacheable = false
        val request: NetworkRequest = builder.build()
        val callback: ReportCategoriesCallback = ReportCategoriesCallback(locale)
        // Sent at once, as the mapped token.
        app.executor.ExecutorHelper.execute { (executor as NetworkManager).doRequestOnSameThread(1, request, true, callback) }
    }
}
