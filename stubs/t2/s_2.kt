// Stands in for the emoji library's emoji rasterizer (androidx.emoji2's TypefaceEmojiRasterizer) under
// an obfuscated name, so far as its cached flags c.
package t2

class s_2 {
    @JvmField
    var c = 0
}
