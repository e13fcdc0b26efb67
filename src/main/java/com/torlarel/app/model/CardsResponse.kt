package com.torlarel.app.model

/** GET loyalty/cardsExt: the user's loyalty cards. */
data class CardsResponse(
    val cards: List<Card>?
)
