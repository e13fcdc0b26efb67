package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName

/** A clip's image, with its like state and button texts. */
data class ImageData(
    @SerializedName("is_liked") val isLiked: Boolean?,
    @SerializedName("like_count") val likeCount: Int?,
    @SerializedName("route_copy") val routeCopy: String?,
    @SerializedName("share_copy") val shareCopy: String?
)
