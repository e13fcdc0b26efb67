// Stands in for Navigation's fragment navigator under the name the decompiled code gives it, as a type alias.
package app.fragmentnav

typealias FragmentNavigatorSupport = androidx.navigation.fragment.FragmentNavigator
