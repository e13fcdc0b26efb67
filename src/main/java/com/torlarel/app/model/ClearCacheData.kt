package com.torlarel.app.model

import com.google.gson.JsonObject

/** POST utility/clearCache: what the app must do next, under data.actions. */
data class ClearCacheData(
    val data: JsonObject
)
