/*
 * Checks that FileLocator names "<name>.txt" inside the store's directory and makes sure that
 * directory exists. The Entry passed to invoke is not the one used. CacheStore asks its directory
 * supplier only once across lookups, and a store without a directory makes the locator return
 * null.
 */
package app.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clips.files.Entry;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLocatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void namesTheTextFileInTheStoreDirectoryFoundOnce() {
        Entry dir = new Entry(tmp.getRoot(), "early-crashes");
        // This counts calls to the supplier, to show whether the store caches the directory.
        AtomicInteger lookups = new AtomicInteger();
        CacheStore store = new CacheStore(() -> {
            lookups.incrementAndGet();
            return dir;
        });
        Entry any = new Entry(tmp.getRoot(), "unused");

        assertEquals(new File(dir, "42.txt"), new FileLocator(store, "42").invoke(any));
        assertTrue(dir.isDirectory());
        new FileLocator(store, "43").invoke(any);
        // Two lookups led to one supplier call, so the store keeps the directory it got first.
        assertEquals(1, lookups.get());

        assertNull(new FileLocator(new CacheStore(() -> null), "42").invoke(any));
    }
}
