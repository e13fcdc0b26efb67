// Stands in for emoji2's default font-request config as the initializer's background load reaches it
// (its metadata loader, b, is package-private in the library); create gives null when the device has
// no emoji font provider.
package androidx.emoji2.text;

import android.content.Context;

public final class EmojiConfig_2 {
    public final FontMetadataLoader_2 b;

    private EmojiConfig_2(FontRequestEmojiCompatConfig config) {
        this.b = new FontMetadataLoader_2(config);
    }

    public static EmojiConfig_2 create(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new EmojiConfig_2(config);
    }
}
