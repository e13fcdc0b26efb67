package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * A row of the rewards list: its kind (itemType: 0 or 105 a card, 100 the level, 101 the fuel
 * rewards, 102 a title, 106 the no-points header) and, for a card, its title and the line below it.
 */
class CardData(
    @SerializedName("item_type") val itemType: Int = 0,
    val title: String? = null,
    val subtitle: String? = null
)
