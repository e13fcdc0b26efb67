package com.torlarel.app.model

/** GET games/leaderboard: one page of rows, its heading and the user's own place. */
data class LeaderBoardData(
    val data: Data?
) {
    data class Data(
        val header: String?,
        val leaderboard: List<LeaderBoardItem>?,
        val user_position: String?
    )
}
