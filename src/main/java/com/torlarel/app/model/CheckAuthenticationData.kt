package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The device's account as the status check and the loyalty logins give it. */
data class CheckAuthenticationData(
    @SerializedName("auth_token") val authToken: String,
    @SerializedName("user_id") val userId: String,
    val email: String,
    @SerializedName("new_user") val newUser: Boolean = false,
    @SerializedName("show_login_alert") val showLoginAlert: Boolean = false,
    @SerializedName("user_display") val userDisplay: String? = null
)
