package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName

/** PUT clips/{id}/like: the clip's like state and count after the toggle. */
data class LikedClipResponse(
    @SerializedName("is_liked") val isLiked: Boolean?,
    @SerializedName("like_count") val likeCount: Int?
)
