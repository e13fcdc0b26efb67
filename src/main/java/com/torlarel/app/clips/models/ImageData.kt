package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** A clip's image: where to load it, its like state and button texts, the clip it belongs to, and the route its button opens. */
data class ImageData(
    @SerializedName("is_liked") val isLiked: Boolean?,
    @SerializedName("like_count") val likeCount: Int?,
    @SerializedName("route_copy") val routeCopy: String?,
    @SerializedName("share_copy") val shareCopy: String?,
    @SerializedName("media_uri") val mediaUri: String?,
    @SerializedName("id") val id: String?
) : RouteInfo()
