/*
 * Helpers for activities: one returns the runtime simple class name, the other builds a Storage
 * from a new logger and options that carry an encryption mode.
 */
package app.util3

import logging.Logger2
import android.app.Activity
import android.content.Context
import android.os.Build
import storage.Storage
import storage.StorageEncryption
import storage.StorageOptions

object ActivityUtils {

    fun getSimpleClassName(activity: Activity): String {
        return activity.javaClass.simpleName
    }

    fun createStorage(context: Context): Storage {
        val logger = Logger2(13)
        val appContext = context.applicationContext
        // Stays 0 below Android 12 (API S); only from S up is the mode read from
        // StorageEncryption.
        var encryptionMode = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            encryptionMode = StorageEncryption.getEncryptionMode(context)
        }
        val options = StorageOptions(encryptionMode)
        return Storage(logger, options)
    }
}
