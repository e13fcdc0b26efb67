package app.main.actions

import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.CouponDetailsFragment
import com.torlarel.app.fragment.ListResetListener

/**
 * What follows a posted comment: the form closes and the discount's details, when they are open,
 * load their comments again from the first page.
 */
class SubmitCommentCallback(private val activity: MainActivity) {
    fun onCommentSubmitted() {
        activity.onBackPressedDispatcher.onBackPressed()
        val details = activity.supportFragmentManager.findFragmentByTag("discount_comment_fragment")
        if (details is CouponDetailsFragment && details.view != null) {
            ListResetListener(details).onRefresh()
        }
    }
}
