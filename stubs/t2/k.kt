// Stands in for the emoji library's per-emoji processing callback (androidx.emoji2's package-private
// EmojiProcessor.EmojiProcessCallback) under an obfuscated name: c is handed each emoji found, a gives
// the result.
package t2

interface k<T> {
    fun c(source: CharSequence, start: Int, end: Int, rasterizer: s_2): Boolean

    fun a(): T
}
