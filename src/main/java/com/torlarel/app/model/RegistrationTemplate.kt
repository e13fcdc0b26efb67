package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The sign-up screen of the loyalty program; headerCopy titles it. */
data class RegistrationTemplate(
    @SerializedName("header_copy") val headerCopy: String?
)
