/*
 * Works like the email share listener but for SMS: id 0 logs an app share and any other id logs a
 * discount share, each tagged "sms". The text sent is content and suffix joined by a space, and it
 * is opened without waiting for the log.
 */
package com.torlarel.app.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SmsShareClickListener(
    private val mView2: ShareFragment,
    private val content: String,
    private val suffix: String,
    private val id: Int
) :
        View.OnClickListener {

    override fun onClick(view: View) {
        val sMailType = "sms"
        when (id) {

            0 -> {
                mView2.lifecycleScope.launch(block = LogShareEmailLambda(
                        mView2,
                        sMailType
                ))
                mView2.shareBySms("$content $suffix")
            }
            else -> { mView2.lifecycleScope.launch(block = SubmitCommentLambda(
                    mView2,
                    sMailType
            ))
                mView2.shareBySms("$content $suffix")
            }
        }
    }
}
