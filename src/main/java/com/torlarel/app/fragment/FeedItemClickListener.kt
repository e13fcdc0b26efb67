/*
 * Routes clicks on a feed item's detail screen by the id given at construction: close, open the
 * store directory for the item, comment on it, or open the current store's detail; any unknown id
 * also closes.
 */
package com.torlarel.app.fragment

import android.content.Intent
import android.view.View
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.TransitionType
import app.main.actions.SubmitCommentCallback
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.CouponDetailsFragment as UpdateFeedFragment
import com.torlarel.app.login.LoginSignUpActivity

class FeedItemClickListener(
    private val mView2: UpdateFeedFragment,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {

            0 -> mView2.presenter.activity.onClose()
            1 -> mView2.presenter.openStoreDirectory(mView2.feedItem.id)
            // Guests are sent to the login and sign-up screen and the host activity is finished,
            // instead of the comment form being opened.
            2 ->
                if (AppConfig.isGuest()) {
                    mView2.startActivity(Intent(mView2.context, LoginSignUpActivity::class.java))
                    mView2.activity!!.finish() // Closes current activity
                } else {
                    // Opens the comment form for the selected feed item
                    val listener = mView2.presenter
                    val item = mView2.feedItem
                    val mainActivity = listener.activity
                    // The comment fragment gets the main activity's top bar handler, a callback
                    // bound to that activity and the item's discount data before it is pushed with
                    // a slide-up transition under its tag.
                    val topBarStateHandler = MainActivity.getTopBarStateHandler(mainActivity)
                    val callback = SubmitCommentCallback(mainActivity)
                    val fragment = SubmitCommentFragment()
                    fragment.topBarStateHandler = topBarStateHandler
                    fragment.callback = callback
                    fragment.discountData = item.discountData
                    mainActivity.pushFragment(fragment, "submit_comment_fragment", TransitionType.SlideUp)
                }
            3 ->
                mView2.presenter.openStoreDetail(AppConfig2.store)
            else -> mView2.presenter.activity.onClose()
        }
    }
}
