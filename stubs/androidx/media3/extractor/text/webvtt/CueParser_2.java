// Stands in for the package-private entry points of media3's WebVTT cue parser (WebvttCueParser),
// which the MP4 WebVTT box parsing in webvtt.CueParser calls.
package androidx.media3.extractor.text.webvtt;

import androidx.media3.common.text.Cue;

import java.util.List;

public final class CueParser_2 {
    private CueParser_2() {
    }

    public static Cue.Builder settings(String cueSettings) {
        return WebvttCueParser.parseCueSettingsList(cueSettings);
    }

    public static Cue.Builder defaults() {
        // An empty settings list leaves every setting at its default.
        return WebvttCueParser.parseCueSettingsList("");
    }

    @SuppressWarnings("unchecked")
    public static CharSequence text(String id, String markup, List styles) {
        return WebvttCueParser.parseCueText(id, markup, (List<WebvttCssStyle>) styles);
    }
}
