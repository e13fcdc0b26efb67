/*
 * Tests that MediaUtils.getMimeType takes the type from the extension of the last path segment,
 * ignoring case, query and fragment, and returns null when there is no such extension or no input.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    @Test
    public void readsTheTypeFromTheLastPathSegmentsExtension() {
        // The dots in the host, the v1.2 segment, the query and the fragment are all passed over;
        // only clip.MP4 decides, and the upper-case extension still gives video/mp4.
        assertEquals("video/mp4", MediaUtils.getMimeType("https://cdn.example.com/v1.2/clip.MP4?sig=a.b#t=3.5"));
        assertEquals("image/heic", MediaUtils.getMimeType("photo.heic"));
    }

    @Test
    public void noExtensionOrNoUrlGivesNoType() {
        // The .txt sits in the query, so it does not count as an extension.
        assertNull(MediaUtils.getMimeType("https://cdn.example.com/v1.2/readme?name=a.txt"));
        assertNull(MediaUtils.getMimeType("https://cdn.example.com/clips/"));
        assertNull(MediaUtils.getMimeType(""));
        assertNull(MediaUtils.getMimeType(null));
    }
}
