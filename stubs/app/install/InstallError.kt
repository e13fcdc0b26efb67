// Stands in for the app-update library's install exception (an install error code, -9: no Play
// Store) under the name the decompiled code gives it.
package app.install

typealias InstallError = com.google.android.play.core.install.InstallException
