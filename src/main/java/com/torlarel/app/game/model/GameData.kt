package com.torlarel.app.game.model

import app.game.UserStatistic
import com.torlarel.app.model.RedeemPointsRewardData
import com.google.gson.annotations.SerializedName

/** GET games/config: the game screen's heading, stats, rewards, the user's place and the game's page. */
data class GameData(
    val header: String?,
    val stats: List<Any>?,
    val rewards: List<RedeemPointsRewardData>?,
    val config: Config?,
    @SerializedName("web_url") val web_url: String? = null,
    val userstatistics: List<UserStatistic>? = null
) {
    data class Config(
        val prizes: List<Any>?,
        val position: Int?
    )
}
