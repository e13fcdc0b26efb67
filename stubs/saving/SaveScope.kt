// Stands in for Compose's saver scope under a renamed package, as a type alias.
package saving

typealias SaveScope = androidx.compose.runtime.saveable.SaverScope
