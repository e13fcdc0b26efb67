package app.carwash

import app.preferences.SdkPrefsProvider
import bugreport.BugReportConsent
import com.bumptech.glide.e_2
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import org.json.JSONArray
import org.json.JSONException

/**
 * Receives the report categories fetched for [locale]: stores them (an empty list as none), the
 * fetch time that throttles the next fetch, and the locale they were fetched for.
 */
class ReportCategoriesCallback(private val locale: String?) : Request.Callbacks<RequestResponse, Throwable> {

    override fun onSucceeded(response: RequestResponse?) {
        e_2.q("IBG-BR", "getReportCategories request Succeeded, Response code: ${response?.responseCode}")
        if (response?.responseCode != 200) return
        val body = response.responseBody?.toString()
        val categories = try {
            if (body == null || JSONArray(body).length() == 0) null else body
        } catch (e: JSONException) {
            e_2.s("IBG-BR", "getReportCategories got a malformed response", e)
            return
        }
        SdkPrefsProvider.instance()?.edit()
            ?.putLong("report_categories_fetched_time", System.currentTimeMillis())
            ?.putString("ib_remote_report_categories", categories)
            ?.apply()
        BugReportConsent.lastFetchedLocale = locale
    }

    override fun onFailed(error: Throwable) {
        e_2.s("IBG-BR", "getReportCategories request got error", error)
    }
}
