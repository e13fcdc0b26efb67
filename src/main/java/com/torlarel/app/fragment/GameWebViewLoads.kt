package com.torlarel.app.fragment

import app.location.LocationManager
import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.flow.first

/** The app version the game web view themes its bar with: the first one its store gives. */
suspend fun LocationManager.loadAppVersion(fragment: GameWebViewFragment): AppVersion? =
    fragment.dataStoreManager.appVersionFlow.first()

/** The opened game's header, asked for with the device's last known position. */
suspend fun LocationManager.loadGameData(fragment: GameWebViewFragment, gameId: String) =
    fragment.serviceHolder.api.getGameHeader(gameId, latitude.toString(), longitude.toString())
