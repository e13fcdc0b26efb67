package app.background;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.storage.StorageUtils;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's start-up housekeeping, as the application's start builds the SDK (an app token set). */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupFromStartTest {
    @BeforeClass
    public static void token() {
        System.setProperty("sdk.app_token", "app-token");
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
    }

    @Test
    public void theBuiltSdkMakesItsVideoFolderAndMigratesTheAppLocales() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The video folder is new on this phone: the start makes it (and empties it, as on every start).
        File vusf = new File(StorageUtils.getExternalDir(context) + "/vusf/");
        assertNotNull(await(() -> vusf.isDirectory() ? vusf : null));
        // The app locales' migration ran, and marked itself done by enabling AppCompat's locales service.
        ComponentName service = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        assertNotNull(await(() -> context.getPackageManager().getComponentEnabledSetting(service)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? service : null));
    }
}
