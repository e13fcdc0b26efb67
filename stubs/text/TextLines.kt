// Stands in for a text reader's line helper (library-internal, obfuscated) as FeatureHandler's block reader calls
// it: a blank line ends a block.
package text

object TextLines {
    @JvmStatic
    fun endsBlock(line: String): Boolean = line.isBlank()
}
