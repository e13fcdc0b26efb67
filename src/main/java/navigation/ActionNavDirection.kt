package navigation

/** A navigation step that names only its action, with no arguments. */
typealias ActionNavDirection = androidx.navigation.ActionOnlyNavDirections
