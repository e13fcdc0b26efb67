package com.torlarel.app.model

/** A store's address and phone. */
data class LocationData(
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val display_phone: String,
    val raw_phone: String
)
