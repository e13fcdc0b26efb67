package app.locales

import android.app.LocaleManager
import android.os.LocaleList
import androidx.annotation.RequiresApi

/** The app's locales in the system locale service (API 33). */
@RequiresApi(33)
object LocaleServiceHelper {
    @JvmStatic
    fun getLocales(service: Any): LocaleList = (service as LocaleManager).applicationLocales

    @JvmStatic
    fun setLocales(service: Any, locales: LocaleList) {
        (service as LocaleManager).applicationLocales = locales
    }
}
