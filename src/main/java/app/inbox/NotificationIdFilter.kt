/*
 * One callable with two roles, chosen by flag. With flag 0, id is compared against a
 * notification's id and a Boolean is returned. With any other flag, id becomes a semantics
 * receiver's content description and the role is set to Image.
 */
package app.inbox

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.torlarel.app.inbox.models.Notification

// flag 0 matches a notification by id; any other flag sets image semantics on a receiver
class NotificationIdFilter(private val id : String, private val flag: Int): (Any?) -> Any {

    override fun invoke(value: Any?): Any {

        when(flag) {

            0 -> {
                return (value as Notification).id == id
            }

            else -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = id
                receiver.role = Role.Image
            }
        }

        // Reached only when flag is not 0, because branch 0 returns directly.
        return Unit
    }


}
