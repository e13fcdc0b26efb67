package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** GET scanner/{id}: the scanner screen's texts; the payload holds it under "scanner". */
data class Scanner(
    @SerializedName("action_button_text") val actionButtonText: String? = null,
    val access: Message? = null,
    @SerializedName("access_denied") val accessDenied: Message? = null,
    val scanner: Scanner? = null
) {
    data class Message(
        val subject: String?,
        @SerializedName("fine_print") val finePrint: String?,
        val button: String?
    )
}
