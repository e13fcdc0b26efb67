package com.torlarel.app.inbox.models

import com.google.gson.annotations.SerializedName

/** GET users/me/push_notifications: one page of the inbox, and how many messages are unread. */
data class NotificationsResponse(
    val notifications: List<Notification>?,
    @SerializedName("unread_count") val unreadCount: Int?
)
