// Stands in for Play services' task cancel (the completion source's task is the library's
// package-private zzw, whose zzc sets it canceled), which the code calls as markCanceled.
package com.google.android.gms.tasks

fun Task<*>.markCanceled(): Boolean = (this as zzw<*>).zzc()
