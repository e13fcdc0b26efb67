package com.torlarel.app.model

/** A loyalty card on the user's account. */
data class Card(
    val id: Long
)
