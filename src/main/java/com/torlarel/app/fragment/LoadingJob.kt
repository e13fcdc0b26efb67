package com.torlarel.app.fragment

import android.app.Dialog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The loyalty card screen's load behind its loader dialog (already showing): the stored config and
 * card are read, then the dialog closes.
 */
class LoadingJob(
    val fragment: LoyaltyCardFragment,
    val dialog: Dialog,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadLoyaltyData()
        dialog.dismiss()
    }
}
