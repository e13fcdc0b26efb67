package com.torlarel.app.clips.models

import android.net.Uri

/** A picked photo or video: its content URI, display name, MIME type and file extension. */
data class MediaInfo(
    val uri: Uri,
    val name: String,
    val mimeType: String,
    val extension: String
)
