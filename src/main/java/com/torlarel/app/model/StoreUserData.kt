package com.torlarel.app.model

/** The user's tie to a store. */
data class StoreUserData(
    val following: Boolean
)
