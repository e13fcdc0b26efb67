package recordingevents;

import java.io.File;

/** A screen recording's outcome: its file, or null when none was written. */
public class RecordingResult {
    public final File file;

    public RecordingResult(File file) {
        this.file = file;
    }
}
