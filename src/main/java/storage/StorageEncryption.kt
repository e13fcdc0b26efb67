/*
 * Reads the device's storage encryption status through the device policy service.
 */
package storage

import android.app.admin.DevicePolicyManager
import android.content.Context

object StorageEncryption {
    /** The device's storage encryption status (DevicePolicyManager.ENCRYPTION_STATUS_*). */
    @JvmStatic
    fun getEncryptionMode(context: Context): Int {
        // Without that service, the status falls back to unsupported.
        val policies = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
        return policies?.storageEncryptionStatus ?: DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED
    }
}
