package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The member's loyalty level: its name, the member's points, and the next level with the points it starts at. */
class LevelData(
    val name: String? = null,
    val points: Int = 0,
    @SerializedName("next_level") val nextLevel: String? = null,
    @SerializedName("next_level_points") val nextLevelPoints: Int = 0
)
