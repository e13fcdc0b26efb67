/*
 * Tests FileOperation2's two behaviours chosen by its kind: kind 0 deletes the least recently
 * modified file in a directory, and other kinds gzip a session's logs file into its compressed
 * file and delete the original. Each test works inside a JUnit TemporaryFolder, so the files are
 * removed afterwards.
 */
package app.carwash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.clips.files.Entry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import norlavo.SessionDirectory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileOperation2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void kindZeroDeletesOnlyTheOldestBatch() throws Exception {
        Entry dir = new Entry(tmp.getRoot(), "batches");
        dir.mkdirs();
        // The names run opposite to age, with b older than a, so the test tells modification-time
        // order apart from name order.
        File older = new File(dir, "b");
        File newer = new File(dir, "a");
        older.createNewFile();
        newer.createNewFile();
        // One million and two million milliseconds give the two files a clear order by
        // modification time.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        new FileOperation2(0).invoke(dir);
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }

    @Test
    public void otherKindsGzipTheSessionLogsAndDropTheSource() throws Exception {
        SessionDirectory session = new SessionDirectory(tmp.getRoot(), "s1");
        byte[] logs = "line one\nline two\n".getBytes(StandardCharsets.UTF_8);
        session.getDirectory().mkdirs();
        Files.write(session.getLogsFile().toPath(), logs);
        new FileOperation2(1).invoke(session);
        assertFalse(session.getLogsFile().exists());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(session.getLogsCpFile()))) {
            // Decompressing the output must give back the original bytes exactly.
            in.transferTo(out);
        }
        assertArrayEquals(logs, out.toByteArray());
        // With no logs file there is nothing to compress.
        new FileOperation2(1).invoke(new SessionDirectory(tmp.getRoot(), "empty"));
        // A session without a logs file produces no compressed file either.
        assertFalse(new SessionDirectory(tmp.getRoot(), "empty").getLogsCpFile().exists());
    }
}
