package com.torlarel.app.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.dialog.Field

/** The sign-up screen of the loyalty program; headerCopy titles it, fields are its form. */
data class RegistrationTemplate(
    @SerializedName("header_copy") val headerCopy: String?,
    val fields: List<Field>? = null,
)
