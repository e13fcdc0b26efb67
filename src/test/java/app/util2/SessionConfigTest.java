package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.invocation.util.InstabugVideoRecordingButtonPosition;

import org.junit.Test;

public class SessionConfigTest {
    @Test
    public void oneSharedInstanceStartsWithTheSdkDefaults() {
        SessionConfig.instance = null;
        SessionConfig config = SessionConfig.getInstance();
        assertSame(config, SessionConfig.getInstance());
        assertEquals(InstabugColorTheme.InstabugColorThemeLight, config.colorTheme);
        assertEquals(InstabugVideoRecordingButtonPosition.BOTTOM_RIGHT, config.buttonPosition);
        assertEquals(2, config.platform);
        assertEquals(-1, config.lastSelectedIndex);
        assertTrue(config.active && config.shouldShowIntro && config.observers.isEmpty());
    }
}
