package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName

/** One clip of GET clips: a video or an image, each with its like state. */
data class ClipsData(
    val id: String,
    val video: Media?,
    val image: Media?
) {
    data class Media(
        @SerializedName("is_liked") val isLiked: Boolean?,
        @SerializedName("like_count") val likeCount: Int?
    )
}
