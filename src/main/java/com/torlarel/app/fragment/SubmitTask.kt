package com.torlarel.app.fragment

import android.app.Dialog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The confirmed logout of a loyalty card: the card is deleted while the loading dialog shows. */
class SubmitTask(
    private val fragment: LoyaltyCardFragment,
    private val loadingDialog: Dialog?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.deleteLoyaltyCard(loadingDialog)
    }
}
