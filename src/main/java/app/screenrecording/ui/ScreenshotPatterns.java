package app.screenrecording.ui;

import java.util.regex.Pattern;

/**
 * Matches "screenshot/", "screenshots/" or "screenshot /" in a lowercased path.
 */
public abstract class ScreenshotPatterns {
     // Matches screenshot folders in a file path
     public static final Pattern screenshotPattern = Pattern.compile("screenshot(s?| |$)\\/");
}
