/*
 * Reacts to taps on a notification row by reaching the InboxFragment through the view holder's
 * dispatcher target. Delete shows a confirmation dialog and hands the fragment and notification to
 * a TaskHandler. Open marks the row read locally, navigates through the host activity, then
 * reports the read to the view model.
 */
package app.inbox

import android.view.View
import app.core2.Dialogs
import app.core2.ScreenType
import app.support.TaskHandler
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.inbox.models.Notification
import com.torlarel.app.model.Feature

// flag 0 handles the delete button, any other flag opens the notification
class NotificationClickListener(private val fv: NotificationViewHolder, private val value: Notification, private val flag:Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {

        when(flag) {

            0 -> {
                val t = fv.listener.getTarget() as InboxFragment
                Dialogs.showDeleteMessagesDialog(
                    false, t.context, TaskHandler(
                        9, t, value
                    )
                )
            }

            else -> {

                // The unread marker is hidden and the model flagged read at once, without waiting
                // for the view model call below.
                fv.binding.unread.visibility = View.INVISIBLE

                value.read = true
                val t = fv.listener.getTarget() as InboxFragment

                // Without a host, navigation is skipped, but the read is still reported to the
                // view model afterwards.
                if (t.host!=null) {
                    t.host?.let {
                        val activity = it.activity as MainActivity
                        activity.navigateToFeature(
                            Feature(value),
                            ScreenType.SECONDARY
                        )
                    }
                }

                t.viewModel.readNotification(value.id)
            }
        }




    }
}
