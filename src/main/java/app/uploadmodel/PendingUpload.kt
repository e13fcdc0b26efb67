package app.uploadmodel

import app.media.MediaResult

/** An upload waiting to be sent: its id, its fetched media (null until fetched) and how often it was tried. */
class PendingUpload(@JvmField val id: String) {
    @JvmField
    var media: MediaResult? = null

    @JvmField
    var retryCount = 0
}
