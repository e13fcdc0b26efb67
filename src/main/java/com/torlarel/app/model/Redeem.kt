package com.torlarel.app.model

/** A redeemable offer as its redeem screen shows it. */
data class Redeem(
    val subject: String?,
    val image: String?
)
