/*
 * Seeds one user row straight into the database, then updates it and reads it back by uuid through
 * BugReportHelper.
 */
package bugreport.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.UserRecord;

@RunWith(RobolectricTestRunner.class)
public class BugReportHelperTest {
    @Test
    public void aUserRowIsUpdatedAndReadBackByUuid() {
        // DatabaseManager must be initialised with the application before getInstance can open the
        // database.
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        ContentValues row = new ContentValues();
        row.put("uuid", "u1");
        row.put("session_count", 1);
        row.put("last_seen", 10L);
        db.insert("user", null, row);

        // The row with uuid u1 must already exist; the update moves its session count from 1 to 4
        // and its last seen value from 10 to 99.
        BugReportHelper.updateUser(new UserRecord("u1", 4, 99L));
        UserRecord user = BugReportHelper.getUserByUuid("u1");

        assertEquals(4, user.getSessionCount());
        assertEquals(99L, user.getLastSeen());
        // A uuid that looks like SQL is only a value.
        assertNull(BugReportHelper.getUserByUuid("u1' OR '1'='1"));
    }
}
