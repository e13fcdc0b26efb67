package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName

/** Asks for an upload URL for one file: "video" or "image", its name and MIME type. */
data class ClipsPresignedUrlRequest(
    val type: String,
    val name: String,
    @SerializedName("mime_type") val mimeType: String
)
