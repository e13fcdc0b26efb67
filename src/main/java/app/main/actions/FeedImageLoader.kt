package app.main.actions

import app.clips.ui.ClickAction
import app.host.MainActivityHost as LeaveDialogCallback
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.RedeemPatronFragment
import com.torlarel.app.model.Redeem
import listeners.ActionPerformer

/** The redeem dialog's continue action: shows the offer's patron redeem screen, as [RedeemCallback] does for a plain redeem. */
class FeedImageLoader(private val activity: MainActivity, private val redeem: Redeem?) : ActionPerformer {
    override fun perform() {
        val dest = RedeemPatronFragment().also { frag ->
            frag.redeemData = redeem!!
            frag.lastRedeemMillis = System.currentTimeMillis()
            frag.topBarStateHandler = TopBarStateHandler(activity)
            frag.leaveDialogCallback = LeaveDialogCallback(activity, 29)
        }
        activity.fragmentQueue().post(ClickAction(activity, dest, "redeem_fragment", 3))
    }
}
