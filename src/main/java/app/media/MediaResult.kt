package app.media

/** A pending upload's media as the SDK's server gave it back: its bytes. */
class MediaResult(@JvmField val bytes: ByteArray)
