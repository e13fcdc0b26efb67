package com.torlarel.app.clips.models

/** POST clips: the modal that confirms the submitted clip. */
data class SubmitClipResponse(
    val modal: Modal?
) {
    data class Modal(
        val title: String?,
        val description: String?
    )
}
