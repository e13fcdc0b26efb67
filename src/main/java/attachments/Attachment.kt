package attachments

import java.io.Serializable

/**
 * A chat message's attachment as the chat screen gets it (its "attachment" extra): the file's name
 * and local path, its type (e.g. "extra_image") and its state (e.g. "offline" until it is sent).
 */
class Attachment : Serializable {
    var name: String? = null
    var localPath: String? = null
    var type: String? = null
    var state: String? = null
}
