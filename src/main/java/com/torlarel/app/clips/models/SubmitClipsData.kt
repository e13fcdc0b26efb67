package com.torlarel.app.clips.models

import com.google.gson.annotations.SerializedName

/** POST clips: the uploaded file as a new clip. */
data class SubmitClipsData(
    val name: String,
    val type: String,
    @SerializedName("description_original") val descriptionOriginal: String,
    @SerializedName("file_name") val fileName: String
)
