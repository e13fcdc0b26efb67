// Stand in for Navigation's navigator state and back stack entry under the names the decompiled code
// gives them, as type aliases.
package app.navstate

typealias NavState = androidx.navigation.NavigatorState

typealias NavEntry = androidx.navigation.NavBackStackEntry
