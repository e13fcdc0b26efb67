// Stands in for the chat library's message (com.instabug.chat.model.d), its attachment (model.a) and the
// message states (model.d.c) under a renamed package and the code's names; the extension properties give
// their obfuscated members (a message's chat id, state and attachments, an attachment's state) those names.
package chat

import com.instabug.chat.model.a
import com.instabug.chat.model.d

typealias ChatMessage = d

typealias Attachment = a

object MessageState {
    @JvmField
    val READY_TO_BE_SYNCED: d.c = d.c.d
}

val d.chatId: String?
    get() = e()

var d.messageState: d.c?
    get() = i()
    set(value) {
        a(value)
    }

val d.attachments: ArrayList<*>
    get() = c()

var a.state: String?
    get() = e()
    set(value) {
        d(value)
    }
