package app.config2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.core3.ActivityProvider;
import app.util2.SessionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenMappingConfigTest {
    @Test
    public void usesTheMappedTokenWhileMappingIsEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        app.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit()
                .putBoolean("ib_is_token_mapping_enabled", true)
                .putString("ib_mapped_app_token", "mapped-token").commit();
        SessionConfig.getInstance().appToken = "app-token";

        assertEquals("mapped-token", TokenMappingConfig.INSTANCE.resolveAppToken());
    }
}
