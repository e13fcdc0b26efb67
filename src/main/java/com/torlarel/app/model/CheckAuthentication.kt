package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The answer of authenticate/checkStatus. */
data class CheckAuthentication(
    @SerializedName("data") val checkAuthenticationData: CheckAuthenticationData
)
