package encryption

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.core3.ActivityProvider

object EncryptedPrefs {
    private const val ENCRYPTED_PREFS_FILE = "IB_Encryption"

    // Stays null while no application has been registered in the holder
    val prefs: SharedPreferences? = ActivityProvider.getApplicationContext()
        ?.getSharedPreferences(ENCRYPTED_PREFS_FILE, Context.MODE_PRIVATE)
    /**
     * A single editor is created once at initialization and shared; it is null whenever prefs is
     * null.
     */
    val editor: SharedPreferences.Editor? = prefs?.edit()

}
