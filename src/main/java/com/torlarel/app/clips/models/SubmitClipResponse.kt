package com.torlarel.app.clips.models

/** POST clips: whether the clip was taken, and the modal that confirms it. */
data class SubmitClipResponse(
    val success: Boolean?,
    val modal: Modal?
) {
    data class Modal(
        val title: String?,
        val description: String?
    )
}
