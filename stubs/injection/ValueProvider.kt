// Firebase's provider (a value got on demand) under the name TaskRunnable's last kind gives it.
package injection

typealias ValueProvider = com.google.firebase.inject.Provider<Any?>
