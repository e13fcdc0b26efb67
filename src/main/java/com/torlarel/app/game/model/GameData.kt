package com.torlarel.app.game.model

/** GET games/config: the game screen's heading, stats, rewards and the user's place. */
data class GameData(
    val header: String?,
    val stats: List<Any>?,
    val rewards: List<Any>?,
    val config: Config?
) {
    data class Config(
        val prizes: List<Any>?,
        val position: Int?
    )
}
