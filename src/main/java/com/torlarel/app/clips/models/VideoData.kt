package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/**
 * A clip's video: where to stream it, its size in bytes, its like state and button texts, the clip it
 * belongs to, and the route its button opens.
 */
data class VideoData(
    @SerializedName("media_uri") val mediaUri: String,
    @SerializedName("file_size") val fileSize: Long?,
    @SerializedName("is_liked") val isLiked: Boolean?,
    @SerializedName("like_count") val likeCount: Int?,
    @SerializedName("route_copy") val routeCopy: String?,
    @SerializedName("share_copy") val shareCopy: String?,
    @SerializedName("id") val id: String?
) : RouteInfo()
