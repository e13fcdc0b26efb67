package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** The answer to a modal's action: a toast to show, or the route to follow. */
class PostModalResponse(
    @SerializedName("toast_text") val toastText: String? = null,
    @SerializedName("toast_button") val toastButton: String? = null
) : RouteInfo()
