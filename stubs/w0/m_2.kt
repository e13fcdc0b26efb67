// Compose runtime's composer (Composer, and its implementation ComposerImpl, internal to the library)
// under obfuscated names, as type aliases; the members decompiled code calls on it under their
// obfuscated names are in p_2.kt.
package w0

typealias m_2 = androidx.compose.runtime.Composer
