/*
 * Logs an email share in the fragment's lifecycle scope, then opens the email share with the
 * subject and with content and signature joined by a space. Id 0 logs through shareApp; any other
 * id logs through shareDiscount with the store and location. The log coroutine is launched, not
 * awaited.
 */
package com.torlarel.app.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ShareOptionClickListener(
    private val mView2: ShareFragment,
    private val subject: String,
    private val content: String,
    private val signature: String,
    private val id: Int
) :
        View.OnClickListener {

    override fun onClick(view: View) {
        val sMailType = "email"
        when (id) {

            0 -> {
                mView2.lifecycleScope.launch(block = LogShareEmailLambda(
                        mView2,
                        sMailType
                ))
                mView2.shareByEmail(subject, "$content $signature")
            }
            else -> { mView2.lifecycleScope.launch(block = SubmitCommentLambda(
                    mView2,
                    sMailType
            ))
                mView2.shareByEmail(subject, "$content $signature")
            }
        }
    }
}
