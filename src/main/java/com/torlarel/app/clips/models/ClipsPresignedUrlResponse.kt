package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName

/** Where to PUT the file, and the key that names it when the clip is submitted. */
data class ClipsPresignedUrlResponse(
    val url: String?,
    @SerializedName("file_key") val fileKey: String?
)
