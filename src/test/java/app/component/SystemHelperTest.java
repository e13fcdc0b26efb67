/*
 * Checks the notification channel and the vibration effect that SystemHelper builds, by handing
 * each to the system service under Robolectric and reading back what it stored.
 */
package app.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void generalChannelIsRegisteredWithDefaultImportance() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // After registration the channel is looked up by the id general; its name and importance
        // come from createGeneralChannel.
        manager.createNotificationChannel(SystemHelper.createGeneralChannel());
        NotificationChannel channel = manager.getNotificationChannel("general");
        assertEquals("General", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
    }

    @Test
    public void oneShotVibrationLasts200Ms() {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        vibrator.vibrate(SystemHelper.createOneShotVibration());
        // The vibrator shadow records the duration of the last one-shot effect, which must be 200
        // ms.
        assertEquals(200L, shadowOf(vibrator).getMilliseconds());
    }
}
