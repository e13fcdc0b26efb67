// Stands in for an obfuscated name under which the code names androidx.lifecycle's MutableLiveData (a
// CameraX live-data observable's live data), as a type alias.
package androidx.lifecycle

typealias G_2 = MutableLiveData<Any?>
