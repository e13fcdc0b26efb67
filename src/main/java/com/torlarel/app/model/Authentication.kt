/*
 * Holds the parsed authenticate answer, whose "data" object carries the session token, the user's
 * id and whether this is the first login.
 */
package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The answer of POST authenticate. */
data class Authentication(
    @SerializedName("data") val authenticationData: AuthenticationData
) {
    data class AuthenticationData(
        val token: String,
        @SerializedName("user_id") val userId: String,
        @SerializedName("first_login") val firstLogin: Boolean = false
    )
}
