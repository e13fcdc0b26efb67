// The navigation library's back stack entry under an obfuscated name, as a type alias.
package U3

typealias m_2 = androidx.navigation.NavBackStackEntry
