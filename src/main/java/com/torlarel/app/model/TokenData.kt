package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The tokens of an SMS login (v4), and where the app goes after it. */
data class TokenData(
    val token: String?,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("show_dynamic_form") val showDynamicForm: Boolean = false,
    @SerializedName("force_loyalty_login") val forceFoyaltyLogin: Boolean = false
)
