package app.sanitization

/**
 * Keywords whose values are masked in recorded network logs until the configuration sends others.
 */
internal object SanitizationDefaults {
    val keywords: Set<String> = setOf("application_token", "uuid")
}
