package com.torlarel.app.inbox.models

import com.google.gson.annotations.SerializedName

/** One inbox message; sentDate is in epoch seconds. */
data class Notification(
    val id: String,
    val header: String?,
    val message: String?,
    @SerializedName("sent_date") val sentDate: Long?,
    var read: Boolean?
)
