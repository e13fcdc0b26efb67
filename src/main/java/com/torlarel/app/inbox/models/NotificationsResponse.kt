package com.torlarel.app.inbox.models

/** GET users/me/push_notifications: one page of the inbox. Its fields are read by no screen yet. */
class NotificationsResponse
