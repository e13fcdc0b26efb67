// Stands in for media3's WebVTT cue info builder (WebvttCueParser.WebvttCueInfoBuilder, package-private)
// under a renamed package: the cue's text and the positioning that its settings give.
package webvtt;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.webvtt.CueParser_2;

public final class CueInfoBuilder {
    public CharSequence text;
    Cue.Builder settings;

    public Cue.Builder toCueBuilder() {
        Cue.Builder builder = settings != null ? settings : CueParser_2.defaults();
        if (text != null) {
            builder.setText(text);
        }
        return builder;
    }
}
