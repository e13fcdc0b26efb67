/*
 * Round-trips a SessionInfo through a Parcel: the fields written by writeToParcel are read back
 * through CREATOR, and title, never set, comes back null.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionInfoTest {
    @Test
    public void readsBackWhatItWritesLeavingUnsetTextsNull() {
        SessionInfo info = new SessionInfo();
        info.name = "main";
        info.version = 3;
        info.enabled = true;
        info.url = "https://example.org";
        info.token = "t-1";
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads from the first written value.
        parcel.setDataPosition(0);

        SessionInfo read = SessionInfo.CREATOR.createFromParcel(parcel);
        assertEquals("main", read.name);
        assertEquals(3, read.version);
        assertTrue(read.enabled);
        assertEquals("https://example.org", read.url);
        assertEquals("t-1", read.token);
        assertNull(read.title);
        // Reading ends exactly at the end of the written data, so the creator consumes as many
        // values as writeToParcel writes.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }
}
