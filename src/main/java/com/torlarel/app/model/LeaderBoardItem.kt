package com.torlarel.app.model

/** One row of the game leaderboard. */
data class LeaderBoardItem(
    val position: String?,
    val title: String?,
    val points: String?
)
