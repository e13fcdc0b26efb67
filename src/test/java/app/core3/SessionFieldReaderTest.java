/*
 * Checks that the field reader returns a field's value from an object. On a failed read it logs
 * the exception's simple class name under the core tag and returns null. The session is built
 * through the builder's private constructor, opened by reflection, so the test has a real object
 * with a known user name.
 */
package app.core3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.instabug.library.model.session.CoreSession;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SessionFieldReaderTest {
    @Test
    public void readsTheFieldOrLogsTheFailureAndGivesNull() throws Exception {
        Constructor<CoreSession.Builder> c = CoreSession.Builder.class.getDeclaredConstructor(String.class, String.class, String.class);
        c.setAccessible(true);
        CoreSession session = c.newInstance("id", "os", "uuid").setUserName("ann").build();
        Field userName = CoreSession.class.getDeclaredField("userName");

        // not made accessible: the read fails, the SDK's default listener logs it
        assertNull(SessionFieldReader.readField(userName, session));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IBG-Core");
        // The last entry logged under the tag is the one written by the failed read.
        assertEquals("IllegalAccessException", logs.get(logs.size() - 1).msg);

        userName.setAccessible(true);
        // Once the field is accessible, the same call is expected to return the builder's user
        // name.
        assertEquals("ann", SessionFieldReader.readField(userName, session));
    }
}
