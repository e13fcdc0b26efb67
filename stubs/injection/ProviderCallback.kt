// Firebase's deferred handler (told once a provider is set) under the name TaskRunnable's last kind gives it.
package injection

typealias ProviderCallback = com.google.firebase.inject.Deferred.DeferredHandler<Any?>
