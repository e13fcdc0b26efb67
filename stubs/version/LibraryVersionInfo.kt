// Stands in for Firebase's library version (com.google.firebase.platforminfo.LibraryVersion, package-
// private) under a renamed package: a library's name and version; FirebaseRegistrar.safeValue is
// FirebaseCommonRegistrar's private clean-up of a value (spaces and slashes become underscores).
package version

class LibraryVersionInfo(@JvmField val libraryName: String, @JvmField val version: String)

object FirebaseRegistrar {
    @JvmStatic
    fun safeValue(value: String): String = value.replace(' ', '_').replace('/', '_')
}
