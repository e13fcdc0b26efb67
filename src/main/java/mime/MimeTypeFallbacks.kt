/*
 * Lookups are exact, so callers must lower-case an extension first: "JPG" finds nothing, while
 * "jpg" and "jpeg" both find image/jpeg.
 */
package mime

/** MIME types of media extensions that the platform's table may lack, by lower-case extension. */
object MimeTypeFallbacks {
    @JvmField
    val extensionMimeTypes: Map<String, String> = mapOf(
        "avif" to "image/avif",
        "bmp" to "image/bmp",
        "gif" to "image/gif",
        "heic" to "image/heic",
        "heif" to "image/heif",
        "jpeg" to "image/jpeg",
        "jpg" to "image/jpeg",
        "png" to "image/png",
        "svg" to "image/svg+xml",
        "webp" to "image/webp",
        "3gp" to "video/3gpp",
        "m4v" to "video/x-m4v",
        "mkv" to "video/x-matroska",
        "mov" to "video/quicktime",
        "mp4" to "video/mp4",
        "webm" to "video/webm",
        "aac" to "audio/aac",
        "m4a" to "audio/mp4",
        "mp3" to "audio/mpeg",
        "ogg" to "audio/ogg",
        "wav" to "audio/wav",
    )
}
