// Compose foundation's lazy item scope (LazyItemScope) under an obfuscated name, as a type alias.
package g0

typealias b_2 = androidx.compose.foundation.lazy.LazyItemScope
