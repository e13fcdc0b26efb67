package app.game

/** One row of the game's statistics: what is counted and the user's points or place in it. */
data class UserStatistic(
    val title: String? = null,
    val points: String? = null
)
