// Stands in for emoji2's font-request metadata loader (FontRequestEmojiCompatConfig's, package-private
// in the library) as the initializer's background load reaches it: its lock, its loading executor
// (set through the config, which takes the loader's own lock) and its load.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class FontMetadataLoader_2 implements EmojiCompat.MetadataRepoLoader {
    public final Object lock = new Object();
    private final FontRequestEmojiCompatConfig config;
    private Executor executor;

    public FontMetadataLoader_2(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
        config.setLoadingExecutor(executor);
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        config.getMetadataRepoLoader().load(callback);
    }
}
