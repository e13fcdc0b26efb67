// Compose foundation's text selection handles (the cursor's, the selection's start and end) under an
// obfuscated name.
package l0

enum class K_2 { Cursor, SelectionStart, SelectionEnd }
