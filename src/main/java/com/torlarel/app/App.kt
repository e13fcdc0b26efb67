package com.torlarel.app

import android.app.Application
import android.app.NotificationManager
import android.os.Build
import app.component.AppGraph
import app.component.EntryPointInjector
import app.component.SystemHelper
import app.core2.AppConfig
import app.core3.ActivityProvider
import app.database.DatabaseHandle
import app.injection.ComponentSource
import app.settings.SettingsStore
import app.storage2.SessionSchema
import com.google.android.libraries.places.api.Places
import com.paytronix.parkers.R
import core.SdkBuilder

/**
 * The application: holds the app's DI graph, which the activities' injectors read, and starts
 * the in-app SDK.
 */
class App : Application(), ComponentSource {
    val graph: AppGraph by lazy { AppGraph(SettingsStore(this), SessionSchema(1), DatabaseHandle(this)) }

    override fun generatedComponent(): Any = graph

    override fun onCreate() {
        super.onCreate()
        ActivityProvider.register(this)
        registerActivityLifecycleCallbacks(EntryPointInjector(graph))
        AppConfig.init(this)
        // The route store map's place search (Places.createClient) needs the places service set up.
        Places.initializeWithNewPlacesApiEnabled(this, getString(R.string.google_maps_key))
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(SystemHelper.createGeneralChannel())
        }
        // An empty token stops the SDK's build with a log line; the setting sdk.app_token overrides the build's.
        SdkBuilder(this, System.getProperty("sdk.app_token", getString(R.string.sdk_app_token))).build()
    }
}
