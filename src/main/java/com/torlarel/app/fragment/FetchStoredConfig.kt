/*
 * Returns the untyped value that ConfigRepository.firstValue gives for the data store's
 * app-version flow.
 */
package com.torlarel.app.fragment

import app.coroutines.ConfigRepository

suspend fun RTWebViewFragment.fetchStoredConfig(): Any? = ConfigRepository.firstValue(dataStoreManager.appVersionFlow)
