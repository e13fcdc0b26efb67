package app.anim

/** Hears a view's visibility animation: it ended (dismiss), was cancelled (hold) or started (resume). */
interface AnimationStateListener {
    fun dismiss()

    fun hold()

    fun resume()
}
