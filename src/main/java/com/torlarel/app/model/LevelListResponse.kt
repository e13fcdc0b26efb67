package com.torlarel.app.model

/** GET loyalty/levels. */
data class LevelListResponse(
    val levels: List<Level>?
)
