package com.torlarel.app.clips.models

/** One clip of GET clips: type "video" or "image", with the matching media. */
data class ClipsData(
    val id: String,
    val type: String?,
    val video: VideoData?,
    val image: ImageData?
)
