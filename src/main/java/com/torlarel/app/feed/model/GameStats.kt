package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** A game stats row of the feed: the player's name and icon, and their stats; the explainer opens its route. */
class GameStats(
    @SerializedName("player_name") val playerName: String? = null,
    @SerializedName("player_icon") val playerIcon: String? = null,
    val stats: List<Stats> = emptyList()
) : RouteInfo()
