package app.network

import android.os.Handler
import android.os.Looper
import apm.locator.ServiceLocator
import com.paytronix.parkers.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the app's one ApiService, built on first use against BuildConfig.BASE_URL. The instance
 * members and the companion's rtService give the same service.
 */
open class RtServiceHolder {

    @JvmField
    val rtService: ApiService = Companion.rtService

    val api: ApiService
        get() = rtService

    fun getRtService(): ApiService = rtService

    companion object {
        val rtService: ApiService by lazy {
            Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL)
                // Each call passes the APM's network tracker, as it is when the call is made (none before the SDK's start).
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    ServiceLocator.getNetworkTracker()?.intercept(chain) ?: chain.proceed(chain.request())
                }.build())
                // Answers reach their callbacks on the main thread, as Retrofit gives them on a phone.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addCallAdapterFactory(ApiResponseCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
