package featurecache

import android.content.Context

/** The last features response, kept in the SDK's preferences. */
class FeaturesCache(private val context: Context) {
    fun save(response: String) {
        context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit().putString("features_response", response).apply()
    }
}
