// Compose animation's AnimatedVisibilityScope under an obfuscated name, as a type alias.
package Y

typealias n_2 = androidx.compose.animation.AnimatedVisibilityScope
