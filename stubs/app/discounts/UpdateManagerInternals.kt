// Stands in for the app-update library's members of its update manager (library-private): the
// application context it was made with and its client of the install service.
package app.discounts

import android.content.Context
import app.update.UpdateService
import com.google.android.play.core.appupdate.AppUpdateManager

val AppUpdateManager.context: Context
    get() = javaClass.declaredFields.first { it.type == Context::class.java }
        .also { it.isAccessible = true }.get(this) as Context

val AppUpdateManager.service: UpdateService
    get() = UpdateService(this, context)
