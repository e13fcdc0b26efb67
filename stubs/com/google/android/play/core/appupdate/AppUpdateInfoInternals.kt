// Stands in for the app-update library's internal members of AppUpdateInfo, which its own code
// calls under obfuscated names: the install flow's pending intent for an update's options, and the
// mark that the flow was started for this info.
package com.google.android.play.core.appupdate

fun AppUpdateInfo.pendingIntentFor(options: AppUpdateOptions) = zza(options)

var AppUpdateInfo.flowStarted: Boolean
    get() = zzd()
    set(value) {
        if (value) zzc()
    }
