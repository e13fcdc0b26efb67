// Stands in for media3's WebVTT cue parser (WebvttCueParser) under a renamed package: a cue's settings
// list, its text markup, and the cue header pattern.
package webvtt;

import androidx.media3.extractor.text.webvtt.CueParser_2;
import androidx.media3.extractor.text.webvtt.WebvttCueParser;

import java.util.List;
import java.util.regex.Pattern;

public final class CueParser {
    public static final Pattern cuePattern = WebvttCueParser.CUE_HEADER_PATTERN;

    private CueParser() {
    }

    public static void parseSettings(String cueSettings, CueInfoBuilder builder) {
        builder.settings = CueParser_2.settings(cueSettings);
    }

    public static CharSequence parseText(String id, String markup, List styles) {
        return CueParser_2.text(id, markup, styles);
    }
}
