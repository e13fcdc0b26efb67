/*
 * Coroutine body that reports an app share to the API, passing the channel string such as "email"
 * or "sms".
 */
package com.torlarel.app.fragment

import kotlinx.coroutines.CoroutineScope

class LogShareEmailLambda(
    private val fragment: ShareFragment,
    private val str: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val api = fragment.rtService.api
        api.shareApp(str)
    }
}
