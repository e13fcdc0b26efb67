/*
 * Gson puts the JSON "data" object into userData and reads recovery_email_address beside it; that
 * address is declared nullable.
 */
package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The signed-in user (GET users/me). */
data class User(
    @SerializedName("data") val userData: UserData,
    @SerializedName("recovery_email_address") val recoveryEmailAddress: String? = null
) {
    data class UserData(
        val id: Long,
        val email: String
    )
}
