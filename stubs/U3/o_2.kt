// The navigation library's navigator state (a navigator's back stack) under an obfuscated name, as a type alias.
package U3

typealias o_2 = androidx.navigation.NavigatorState
