package com.paytronix.parkers;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertNotNull;

import app.core3.FeaturesManager;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.Backend;

/**
 * The README's start with the SDK on, as in a fresh JVM: the SDK gets its features from SdkServer. Its graphics are
 * the other tests' (a sandbox of their own would hold a stand-in of its own on the same port).
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AppRunnerSdkTest extends AppRunner {
    /** As a fresh JVM has it (no stand-ins, no SDK address yet), then AppRunner's own class set-up. */
    @BeforeClass
    public static void standIns() throws Exception {
        Backend.stop();
        System.clearProperty("sdk.base_url");
        System.setProperty("sdk.app_token", "app-token");
        // Nor has ML Kit started yet (its start-up provider starts it once a process).
        for (java.lang.reflect.Field started : com.google.mlkit.common.sdkinternal.MlKitContext.class.getDeclaredFields()) {
            if (started.getType() == com.google.mlkit.common.sdkinternal.MlKitContext.class) {
                started.setAccessible(true);
                started.set(null, null);
            }
        }
        for (Method setUp : AppRunner.class.getDeclaredMethods()) {
            if (setUp.isAnnotationPresent(BeforeClass.class)) setUp.invoke(null);
        }
    }

    @After
    public void background() throws Exception {
        crash.CrashHandlerTest.toBackground();
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
    }

    @Override
    @Test
    public void run() throws Exception {
        FeaturesManager.getInstance().getFeaturesAvailability().clear();
        super.run();
        // The features that the start fetched are read once they are saved.
        assertNotNull(await(() -> {
            FeaturesManager.getInstance().syncFeatures(RuntimeEnvironment.getApplication());
            return FeaturesManager.getInstance().getFeaturesAvailability().containsKey("CRASH_REPORTING") ? true : null;
        }));
    }
}
