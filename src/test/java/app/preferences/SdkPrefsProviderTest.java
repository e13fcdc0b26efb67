/*
 * Checks that, once the application is registered, the provider's preferences and the encrypted
 * preferences editor each write into a named shared preferences file of that application. Both
 * files are read back here directly through the context.
 */
package app.preferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.core3.ActivityProvider;
import encryption.EncryptedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkPrefsProviderTest {

    @Test
    public void opensTheSdkFilesOfTheRegisteredApp() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(RuntimeEnvironment.getApplication());

        // invoke() yields the preferences; the int written and committed through them is read back
        // from the file directly.
        SdkPrefsProvider.Companion.getInstance().invoke().edit().putInt("k", 7).commit();
        assertEquals(7, app.getSharedPreferences("instabug", Context.MODE_PRIVATE).getInt("k", 0));

        // The encrypted preferences editor stores under its own file, where the string reads back
        // as written.
        EncryptedPrefs.INSTANCE.getEditor().putString("key", "v").commit();
        assertEquals("v", app.getSharedPreferences("IB_Encryption", Context.MODE_PRIVATE).getString("key", null));
    }
}
